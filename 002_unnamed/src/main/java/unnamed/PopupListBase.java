/*
 * Base for popup menus shown as lists. Subclasses supply the menu, anchor, offsets, gravity, icon
 * and title flags, and the dismiss listener. This class measures list content width for sizing and
 * sends item clicks back to the menu. As a MenuPresenter it reports id 0, does nothing in
 * initForMenu, and returns false from both methods that take a MenuItemImpl. Clicks reach the menu
 * through the MenuAdapter behind the list's adapter, with any header wrapper removed first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class PopupListBase implements ShowableMenu, androidx.appcompat.view.menu.MenuPresenter, AdapterView.OnItemClickListener {
    public Rect popupBounds;

    /**
     * Returns the widest item width, measured unconstrained and capped at maxWidth. As soon as one item
     * reaches maxWidth, maxWidth is returned without measuring the rest; an empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxWidth) {
        // Both specs are UNSPECIFIED, so each item reports its natural size with no limit from the
        // popup.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = listAdapter.getCount();
        View itemView = null;
        int widest = 0;
        int viewType = 0;
        FrameLayout frameLayout = null;
        for (int position = 0; position < count; position++) {
            int itemType = listAdapter.getItemViewType(position);
            // A recycled view is only passed back to getView for items of the same view type;
            // otherwise the adapter gets null and inflates a fresh view.
            if (itemType != viewType) {
                itemView = null;
                viewType = itemType;
            }
            // A single FrameLayout is created lazily to serve as the parent argument for getView.
            // An empty adapter never creates one.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            itemView = listAdapter.getView(position, itemView, frameLayout);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            // With maxWidth 300 and widths 120 then 310, the second item returns 300 straight
            // away. With widths 120 then 200, the loop ends and returns 200.
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > widest) {
                widest = measuredWidth;
            }
        }
        return widest;
    }

    public abstract void addMenu(androidx.appcompat.view.menu.MenuBuilder menu);

    public abstract void setHorizontalOffset(int x);

    public abstract void setDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setAnchor(View view);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setVerticalOffset(int y);

    public abstract void setShowTitle(boolean showTitle);

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final boolean ʼʾ(androidx.appcompat.view.menu.MenuItemImpl item) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, androidx.appcompat.view.menu.MenuBuilder menu) {
    }

    @Override
    public final boolean ˋʿʿʿʻˉ(androidx.appcompat.view.menu.MenuItemImpl item) {
        return false;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        androidx.appcompat.view.menu.MenuAdapter menuAdapter;
        // The position counts any header views, so the item is fetched from this adapter, which
        // may be the wrapper, rather than from the inner MenuAdapter.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // A list with headers or footers wraps its adapter in HeaderViewListAdapter. The wrapped
        // adapter must be a MenuAdapter, or the cast throws ClassCastException.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (androidx.appcompat.view.menu.MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (androidx.appcompat.view.menu.MenuAdapter) listAdapter;
        }
        // The menu item is performed with this popup as the presenter. The flag argument is 4 for
        // a CascadingMenuPopup and 0 for any other subclass.
        menuAdapter.mAdapterMenu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof androidx.appcompat.view.menu.CascadingMenuPopup) ? 0 : 4);
    }
}
