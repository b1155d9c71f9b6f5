package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import me.obranor.jshook.R;

/** View binding of app_bar: the toolbar that screens include as app_bar. */
public final class AppBarBinding implements ViewBinding {
  private final View rootView;

  public final MaterialToolbar toolbar;

  private AppBarBinding(View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AppBarBinding bind(View view) {
    return new AppBarBinding(view);
  }

  public static AppBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AppBarBinding(root);
  }
}
