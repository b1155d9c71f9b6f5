/*
 * Declares, with no state and no implementation, what a subclass must supply for views inside a
 * CoordinatorLayout. That covers counts, offsets, ranges and fractions, plus reading and setting
 * top and bottom margins on MarginLayoutParams. Callers depend only on this contract, so each
 * subclass fixes what its offsets and fractions mean.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewLayoutDelegate {
    public abstract int getAnchorCount();

    public abstract boolean applyViewScale(View view, float scale);

    public abstract boolean canScrollView(View view);

    public abstract int getContainerWidth(CoordinatorLayout parent);

    public abstract int getCurrentOffset();

    public abstract int getScrollRange();

    public abstract int getOffsetRange();

    public abstract int getMinimumSize();

    public abstract <V extends View> int measureViewHeight(V view);

    public abstract float getProgressFraction(int offset);

    public abstract boolean isWithinBounds(float value, float bound);

    public abstract boolean isFractionValid(float fraction);

    public abstract int getTopMargin(ViewGroup.MarginLayoutParams params);

    public abstract int getBottomMargin(ViewGroup.MarginLayoutParams params);

    public abstract void setMarginsWithSize(ViewGroup.MarginLayoutParams params, int top, int bottom);

    public abstract void setVerticalMargin(ViewGroup.MarginLayoutParams params, int margin);
}
