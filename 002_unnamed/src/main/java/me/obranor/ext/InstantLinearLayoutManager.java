package me.obranor.ext;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class InstantLinearLayoutManager extends LinearLayoutManager {
    /**
     * The layout is never reversed and takes no context.
     */
    public InstantLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Each call makes a new near-instant scroller aimed at the given position; recyclerView must be
     * non-null.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        InstantLinearSmoothScroller scroller = new InstantLinearSmoothScroller(context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
