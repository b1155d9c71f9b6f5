/*
 * Thin wrappers, reached through the INSTANCE singleton, that read fields from an
 * android.window.BackEvent and construct one. BackEvent exists only from API 34, so callers must
 * guard these on older devices.
 */
package unnamed;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class AppHelper {
    public static final AppHelper INSTANCE = new AppHelper();

    public final float getProgress(BackEvent backEvent) {
        // A null event fails fast here, before the platform getter is called.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    /**
     * The value is one of BackEvent's edge constants, such as EDGE_LEFT or EDGE_RIGHT.
     */
    public final int getSwipeEdge(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    /**
     * No null check is needed because every argument is a primitive.
     */
    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getTouchY(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }

    public final float getTouchX(BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }
}
