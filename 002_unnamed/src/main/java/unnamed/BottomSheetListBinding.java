/*
 * inflate creates bottom_sheet_list unattached, adds it to parent only when asked, and wraps the
 * root. The constructor then looks up tipView and recyclerView once by id inside the LinearLayout
 * root. The fields are not refreshed afterwards.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of bottom_sheet_list: the tip above the list of rows. */
public final class BottomSheetListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tipView;

  public final RecyclerView recyclerView;

  private BottomSheetListBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tipView = rootView.findViewById(R.id.tip_view);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomSheetListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    // parent is touched only here, so it may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new BottomSheetListBinding((LinearLayout) root);
  }
}
