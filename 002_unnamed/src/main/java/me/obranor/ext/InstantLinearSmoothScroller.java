package me.obranor.ext;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

/**
 * Smooth scroller used by the linear layout manager, with the same near-instant speed as the grid
 * one.
 */
public final class InstantLinearSmoothScroller extends LinearSmoothScroller {
    public InstantLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
        // At 440 dpi, 1e-05 / 440 ≈ 2.3e-8 ms per pixel, so the scroll completes within a frame.
        return 1e-05F / displayMetrics.densityDpi;
    }
}
