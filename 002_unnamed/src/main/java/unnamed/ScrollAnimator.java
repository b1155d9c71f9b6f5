/*
 * Finds the view under a point, animates scrolling by feeding animator values into scrollBy, and
 * translates views to show scroll progress. lastOffset is shared: tryScroll seeds it and each
 * animation frame scrolls by the difference from it. canGoBack and canGoForward combine the enable
 * flags with ScrollUtils checks on the ScrollState.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public final class ScrollAnimator implements ScrollCallback, ValueAnimator.AnimatorUpdateListener {
    public final ScrollState state;
    public View upperView;
    public View lowerView;
    public int lastOffset = 0;

    public boolean backEnabled = true;
    public boolean forwardEnabled = true;

    public View scrollView;

    public final View rootView;

    public View targetView;

    public ScrollAnimator(View targetView) {
        ScrollState scrollState = new ScrollState();
        scrollState.enabled = true;
        this.state = scrollState;
        scrollView = targetView;
        rootView = targetView;
        this.targetView = targetView;
    }

    /**
     * Children are scanned last to first, so the topmost child under the point wins. Ignored or
     * untouchable children are searched recursively, with toLocal shifted into child coordinates
     * and restored before returning, and a miss yields defView.
     */
    public static View findScrollTarget(View view, PointF toLocal, View defView) {
        if (view instanceof ViewGroup) {
            View target;
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (PointF pointF = new PointF(); count > 0; count--) {
                View child = viewGroup.getChildAt(count - 1);
                if (ScrollUtils.isPointInChild(viewGroup, child, toLocal.x, toLocal.y, pointF)) {
                    if ((child instanceof ScrollIgnoreView) || !ScrollUtils.isTouchable(child)) {
                        toLocal.offset(pointF.x, pointF.y);
                        target = findScrollTarget(child, toLocal, defView);
                        toLocal.offset(-pointF.x, -pointF.y);
                        return target;
                    }
                    return child;
                }
            }
        }
        return defView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int offset = (int) animator.getAnimatedValue();

        try {
            // Example: lastOffset 10, a new value of 25 and scaleY 2 give a scroll of 30 pixels,
            // with fractions dropped by the int cast.
            float distance = (offset - lastOffset) * scrollView.getScaleY();

            if (scrollView instanceof AbsListView) {
                ((AbsListView) scrollView).scrollListBy((int) distance);
            } else {
                scrollView.scrollBy(0, (int) distance);
            }
        } catch (Throwable th) {
            // Failures are only logged, so lastOffset still advances for this frame.
            th.printStackTrace();
        }

        lastOffset = offset;
    }

    public boolean canGoBack() {
        return backEnabled && ScrollUtils.canScrollBack(targetView, state.offset);
    }

    public boolean canGoForward() {
        return forwardEnabled &&
                ScrollUtils.canScrollForward(targetView, state.offset, state.enabled);
    }

    public ScrollAnimator tryScroll(int offset) {
        if (scrollView == null || offset == 0) {
            return null;
        }
        // A negative offset needs room to scroll down and a positive one needs room to scroll up;
        // otherwise there is nothing to move.
        if (offset < 0 && scrollView.canScrollVertically(1)
                || offset > 0 && scrollView.canScrollVertically(-1)) {
            lastOffset = offset;
            return this;
        }
        return null;
    }

    /**
     * Positive offsets move the upperId view down and negative ones move the lowerId view up,
     * while the other sign resets that view. An id of -1 skips the lookup, and if neither view
     * moved the root is translated instead.
     */
    public void applyProgress(int offset, int upperId, int lowerId) {
        View root = rootView;
        boolean viewMoved = false;
        if (upperId != -1) {
            View view = root.findViewById(upperId);
            if (view != null) {
                if (offset > 0) {
                    view.setTranslationY(offset);
                    viewMoved = true;
                } else if (view.getTranslationY() > 0f) {
                    view.setTranslationY(0f);
                }
            }
        }

        if (lowerId != -1) {
            View view = root.findViewById(lowerId);
            if (view != null) {
                if (offset < 0) {
                    view.setTranslationY(offset);
                    viewMoved = true;
                } else if (view.getTranslationY() < 0f) {
                    view.setTranslationY(0.0f);
                }
            }
        }

        if (!viewMoved) {
            root.setTranslationY(offset);
        } else {
            root.setTranslationY(0f);
        }
        // For example, offset -20 leaves upperView at 0 and moves lowerView to -20.
        View upperView = this.upperView;
        if (upperView != null) {
            upperView.setTranslationY(Math.max(0, offset));
        }
        View lowerView = this.lowerView;
        if (lowerView != null) {
            lowerView.setTranslationY(Math.min(0, offset));
        }
    }
}
