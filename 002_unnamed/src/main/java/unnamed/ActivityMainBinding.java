/*
 * View binding of activity_main, whose FrameLayout root is the fragment container both activities
 * add to under R.id.nav_host_fragment. navHostFragment is the root itself, not a child looked up
 * inside it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

public final class ActivityMainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout navHostFragment;

  private ActivityMainBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.navHostFragment = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added by hand when asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityMainBinding((FrameLayout) root);
  }
}
