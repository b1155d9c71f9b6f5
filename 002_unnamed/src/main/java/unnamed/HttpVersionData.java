package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * version.json: the newest version, its message and download address, and the home banners.
 */
public final class HttpVersionData {
    private int versionCode;
    private String versionName = "";
    private String updateMessage = "";
    private String downloadUrl = "";
    private List<SwiperItem> items = new ArrayList<>();

    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateMessage() { return updateMessage; }
    public String getDownloadUrl() { return downloadUrl; }
    public List<SwiperItem> getItems() { return items; }

    /** A home banner: its image and the address it opens. */
    public static final class SwiperItem {
        private String imageUrl = "";
        private String url = "";

        public String getImageUrl() { return imageUrl; }
        public String getUrl() { return url; }
    }
}
