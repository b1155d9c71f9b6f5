package me.obranor.ext;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

/**
 * Smooth scroller used by the grid layout manager; it finishes its scroll almost at once instead
 * of animating.
 */
public final class InstantGridSmoothScroller extends LinearSmoothScroller {
    public InstantGridSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        // Milliseconds per pixel. At 440 dpi this gives about 2.3e-8 ms, so even 1000 px take a
        // tiny fraction of one frame.
        return 1e-05F / displayMetrics.densityDpi;
    }
}
