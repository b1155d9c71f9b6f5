/*
 * A navigation item view that gives its base class the bottom-navigation margin dimension and item
 * layout resource IDs, and leaves all construction to the base constructor.
 */
package unnamed;

import android.content.Context;

import me.obranor.jshook.R;

public final class BottomNavigationItemLayout extends NavigationItemViewBase {
    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    public BottomNavigationItemLayout(Context context) {
        super(context);
    }
}
