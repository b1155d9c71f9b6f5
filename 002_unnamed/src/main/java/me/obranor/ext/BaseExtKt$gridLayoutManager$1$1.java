package me.obranor.ext;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import unnamed.NullChecks;

/**
 * Smooth scroller used by the grid layout manager; it finishes its scroll almost at once instead
 * of animating.
 */
public final class BaseExtKt$gridLayoutManager$1$1 extends LinearSmoothScroller {
    public BaseExtKt$gridLayoutManager$1$1(Context app) {
        super(app);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        NullChecks.checkNotNullParameter(displayMetrics, "displayMetrics");
        // Milliseconds per pixel. At 440 dpi this gives about 2.3e-8 ms, so even 1000 px take a
        // tiny fraction of one frame.
        return 1e-05F / displayMetrics.densityDpi;
    }
}
