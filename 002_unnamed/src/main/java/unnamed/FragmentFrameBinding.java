/*
 * Exposes the app bar and the RecyclerView of fragment_frame, found once by id when the binding is
 * made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_frame. */
public final class FragmentFrameBinding implements ViewBinding {
  public final AppBarBinding appBar;
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentFrameBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    // A missing recycler_view id leaves recyclerView null rather than failing here.
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Parent-less inflation: nothing is attached, and the root gets no layout params from a parent.
   */
  public static FragmentFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new FragmentFrameBinding((LinearLayout) root);
  }
}
