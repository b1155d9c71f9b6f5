package me.obranor.ext;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BaseExtKt$linearLayoutManager$1 extends LinearLayoutManager {
    /**
     * i is the orientation; the layout is never reversed and takes no context.
     */
    public BaseExtKt$linearLayoutManager$1(int i) {
        super(null, i, false);
    }

    /**
     * Each call makes a new near-instant scroller aimed at position i; recyclerView must be
     * non-null.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        Intrinsics.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        BaseExtKt$linearLayoutManager$1$1 linearSmoothScroller = new BaseExtKt$linearLayoutManager$1$1(context);
        linearSmoothScroller.setTargetPosition(i);
        startSmoothScroll(linearSmoothScroller);
    }
}
