/*
 * Holds a per-thread slot for a Rect pair and a check whether a Paint can draw a string.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

public final class GlyphUtils {
    public static final ThreadLocal<ThreadLocalHolder2<Rect, Rect>> rectPool = new ThreadLocal<>();

    public static final class GlyphChecker {
        public static boolean hasGlyph(Paint paint, String glyph) {
            return paint.hasGlyph(glyph);
        }
    }
}
