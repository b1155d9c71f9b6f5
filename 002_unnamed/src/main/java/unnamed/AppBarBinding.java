/*
 * bind casts a view already in a layout to AppBarLayout and looks up the toolbar inside it.
 * inflate creates a new app_bar, optionally adds it to parent, and goes through the same bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of app_bar, the toolbar that screens include (with the id app_bar). */
public final class AppBarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final MaterialToolbar toolbar;

  private AppBarBinding(AppBarLayout rootView) {
    this.rootView = rootView;
    // The toolbar is looked up once, at construction.
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static AppBarBinding bind(View view) {
    // The cast throws ClassCastException if the view is not an AppBarLayout.
    return new AppBarBinding((AppBarLayout) view);
  }

  public static AppBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    // Only here is parent used, so it may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
