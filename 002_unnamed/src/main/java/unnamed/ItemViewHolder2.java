package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that only wraps the item view. TYPE_ITEM is fixed at 0.
 */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public static final int TYPE_ITEM;

    static {
        TYPE_ITEM = 0;
    }

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
