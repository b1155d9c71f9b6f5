package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A store's config document: its header (title, icon url, id, rsync, count), the address of its
 * repository list, its readme and Telegram links, and the address of its push list.
 */
public final class StoreConfig {
    private String id = "";
    private String title = "";
    private String url = "";
    private String rsync = "";
    @SerializedName("default")
    private int default_;
    private String list = "";
    private String markdownUrl = "";
    private String telegramDomain = "";
    private String content = "";

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getRsync() { return rsync; }
    public int getDefault() { return default_; }
    /** The address of the repository list. */
    public String getList() { return list; }
    public String getMarkdownUrl() { return markdownUrl; }
    public String getTelegramDomain() { return telegramDomain; }
    /** The address of the push list. */
    public String getContent() { return content; }
}
