package me.obranor.ext;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class InstantGridLayoutManager extends GridLayoutManager {
    protected InstantGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Builds a fresh near-instant scroller on every call; starting it replaces any scroll still
     * running.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Only state is checked; recyclerView is dereferenced directly and must not be null.
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        InstantGridSmoothScroller scroller = new InstantGridSmoothScroller(context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
