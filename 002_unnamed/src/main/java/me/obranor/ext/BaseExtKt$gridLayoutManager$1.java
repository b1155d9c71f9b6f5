package me.obranor.ext;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.NullChecks;

public final class BaseExtKt$gridLayoutManager$1 extends GridLayoutManager {
    protected BaseExtKt$gridLayoutManager$1(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Builds a fresh near-instant scroller on every call; starting it replaces any scroll still
     * running.
     */
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // Only state is checked; recyclerView is dereferenced directly and must not be null.
        NullChecks.checkNotNullParameter(state, "state");
        Context context = recyclerView.getContext();
        BaseExtKt$gridLayoutManager$1$1 linearSmoothScroller = new BaseExtKt$gridLayoutManager$1$1(context);
        linearSmoothScroller.setTargetPosition(i);
        startSmoothScroll(linearSmoothScroller);
    }
}
