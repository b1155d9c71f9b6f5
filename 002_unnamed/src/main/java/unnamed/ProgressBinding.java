/*
 * Wraps the inflated fragment_progress layout: inflate builds the view tree, and the private
 * constructor looks up the spinner by id once, so callers read it as a field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_progress. */
public final class ProgressBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView spinner;

  private ProgressBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.spinner = rootView.findViewById(R.id.spinner);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to parent afterwards; attachToParent true needs a
   * non-null parent, and a root that is not a FrameLayout throws ClassCastException.
   */
  public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ProgressBinding((FrameLayout) root);
  }
}
