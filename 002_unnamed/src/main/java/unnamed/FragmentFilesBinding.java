/*
 * Holds fragment_files, a LinearLayout with an app bar and a RecyclerView, both resolved by id
 * once when built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_files. */
public final class FragmentFilesBinding implements ViewBinding {
  public final AppBarBinding appBar;
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentFilesBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // AppBarBinding.bind receives the view with id app_bar, or null if the layout has none.
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFilesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With a parent, the root's XML layout_ attributes become layout params. The view is attached
    // to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentFilesBinding((LinearLayout) root);
  }
}
