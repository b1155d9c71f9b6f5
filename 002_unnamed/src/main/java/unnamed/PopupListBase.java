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
     * Returns the widest item width, measured unconstrained and capped at i. As soon as one item
     * reaches i, i is returned without measuring the rest; an empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int i) {
        // Both specs are UNSPECIFIED with size 0, so each item reports its natural size.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        View view2 = null;
        int i2 = 0;
        int i3 = 0;
        FrameLayout frameLayout = null;
        for (int i4 = 0; i4 < count; i4++) {
            int itemViewType = listAdapter.getItemViewType(i4);
            // A convertView is reused only between items of the same view type. A type change
            // drops it so getView builds a fresh view.
            if (itemViewType != i3) {
                view2 = null;
                i3 = itemViewType;
            }
            // One FrameLayout, made lazily, is the parent for every getView call; none is created
            // for an empty adapter.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view2 = listAdapter.getView(i4, view2, frameLayout);
            view2.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = view2.getMeasuredWidth();
            if (measuredWidth >= i) {
                return i;
            }
            if (measuredWidth > i2) {
                i2 = measuredWidth;
            }
        }
        return i2;
    }

    public abstract void addMenu(androidx.appcompat.view.menu.MenuBuilder menu);

    public abstract void setHorizontalOffset(int i);

    public abstract void setDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setAnchor(View view);

    public abstract void setForceShowIcon(boolean z);

    public abstract void setGravity(int i);

    public abstract void setVerticalOffset(int i);

    public abstract void setShowTitle(boolean z);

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
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        androidx.appcompat.view.menu.MenuAdapter menuAdapter;
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        // With headers or footers the list wraps its adapter, and the MenuAdapter holding the menu
        // sits underneath.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (androidx.appcompat.view.menu.MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (androidx.appcompat.view.menu.MenuAdapter) listAdapter;
        }
        // Cascading popups pass flag 4 to performItemAction, all others 0.
        menuAdapter.mAdapterMenu.performItemAction((MenuItem) listAdapter.getItem(i), this, !(this instanceof androidx.appcompat.view.menu.CascadingMenuPopup) ? 0 : 4);
    }
}
