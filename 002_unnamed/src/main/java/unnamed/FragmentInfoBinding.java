/*
 * Wraps fragment_info and exposes the toolbar through a small holder, plus the FrameLayout with id
 * view, each found once by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import me.obranor.jshook.R;

/** View binding of fragment_info: the toolbar (appBar.toolbar) over the settings list (view). */
public final class FragmentInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Bar appBar;
  public final FrameLayout view;

  /** The toolbar part. */
  public static final class Bar {
    /**
     * Bar searches the whole root for the id toolbar; it does not bind an included layout.
     */
    public final MaterialToolbar toolbar;

    Bar(View root) {
      this.toolbar = root.findViewById(R.id.toolbar);
    }
  }

  private FragmentInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.appBar = new Bar(rootView);
    // The field named view holds the FrameLayout with id view; a missing id leaves it null.
    this.view = rootView.findViewById(R.id.view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  public static FragmentInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentInfoBinding((LinearLayout) root);
  }
}
