/*
 * Keeps the FrameLayout root of fragment_app_list_page with a RecyclerView and the views with ids
 * footer and empty_view, each found once by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_app_list_page. */
public final class FragmentAppListPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;
  /**
   * footer and emptyView are typed as plain View, so code that needs a subtype must cast them.
   */
  public final View footer;
  public final View emptyView;

  private FragmentAppListPageBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.footer = rootView.findViewById(R.id.footer);
    this.emptyView = rootView.findViewById(R.id.empty_view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAppListPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout params for the root even when it is not attached. Attaching
   * needs the parent to be non-null.
   */
  public static FragmentAppListPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentAppListPageBinding((FrameLayout) root);
  }
}
