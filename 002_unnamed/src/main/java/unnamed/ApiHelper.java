/*
 * Static wrappers over platform calls: making a ContentInfo builder from clip data and a source,
 * setting that builder's extras, and reading the top-right rounded corner from window insets.
 */
package unnamed;

import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ApiHelper {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        // The result is null when the display reports no such corner.
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
