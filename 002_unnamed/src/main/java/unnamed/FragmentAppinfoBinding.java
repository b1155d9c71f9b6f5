/*
 * Binds fragment_appinfo, a LinearLayout with an app bar bound through AppBarBinding and a
 * FrameLayout found by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_appinfo. */
public final class FragmentAppinfoBinding implements ViewBinding {
  public final AppBarBinding appBar;
  private final LinearLayout rootView;

  public final FrameLayout container;

  private FragmentAppinfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    // The field name and the id differ: container is the view with id appinfo_container.
    this.container = rootView.findViewById(R.id.appinfo_container);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout_ attributes get no layout params.
   */
  public static FragmentAppinfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAppinfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that it is added only once, by the addView below, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentAppinfoBinding((LinearLayout) root);
  }
}
