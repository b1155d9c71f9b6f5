/*
 * Inflates the fragment_store layout and resolves its child views once into public final fields,
 * so a fragment reaches them without repeated lookups. Instances come only from the static inflate
 * methods. They inflate without attaching, add the root to the parent when asked, and pass the
 * root to the private constructor, which fills every field in one pass. getRoot returns that same
 * root for use as the fragment's view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_store. */
public final class FragmentStoreBinding implements ViewBinding {
  /**
   * The inflated layout's top view. inflate casts it to FrameLayout, so any other root type in
   * fragment_store throws ClassCastException there.
   */
  private final FrameLayout rootView;

  public final AppBarBinding appBar;
  public final RecyclerView recyclerView;
  public final RecyclerView subRecyclerView;
  public final FrameLayout emptyLayout;
  public final SmartRefreshLayout storeList;
  public final FrameLayout emptyView;
  public final View sv;
  public final TextView headerText;
  public final ImageView iconView;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView countText;
  public final Button button;
  public final Button addButton;
  public final Button deleteButton;
  public final Button refreshButton;

  private FragmentStoreBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // The included app bar is wrapped in its own binding rather than stored as a plain view, so
    // its inner views are reached through appBar.
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    // findViewById searches the root and all its descendants and returns null for an id the layout
    // lacks, so any of these fields may be null.
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.subRecyclerView = rootView.findViewById(R.id.sub_recycler_view);
    this.emptyLayout = rootView.findViewById(R.id.empty_layout);
    this.storeList = rootView.findViewById(R.id.store_list);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.sv = rootView.findViewById(R.id.sv);
    this.headerText = rootView.findViewById(R.id.header_text);
    this.iconView = rootView.findViewById(R.id.icon_view);
    this.titleText = rootView.findViewById(R.id.title_text);
    this.subtitleText = rootView.findViewById(R.id.subtitle_text);
    this.countText = rootView.findViewById(R.id.count_text);
    this.button = rootView.findViewById(R.id.button);
    this.addButton = rootView.findViewById(R.id.add_button);
    this.deleteButton = rootView.findViewById(R.id.delete_button);
    this.refreshButton = rootView.findViewById(R.id.refresh_button);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentStoreBinding((FrameLayout) root);
  }
}
