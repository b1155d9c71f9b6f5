package unnamed;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * ContentInfo and RoundedCorner exist only from API 31, so callers must gate on the SDK level.
 */
public final class ApiHelper {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        ContentInfo.Builder builder = new ContentInfo.Builder(clip, source);
        return builder;
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        // 1 is RoundedCorner.POSITION_TOP_RIGHT. The result is null when the display reports no
        // such corner.
        RoundedCorner corner = insets.getRoundedCorner(1);
        return corner;
    }
}
