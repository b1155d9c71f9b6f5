/*
 * Inflates item_component and keeps its root FrameLayout together with views looked up once by id
 * at construction. A field is null when the layout lacks its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of item_component. */
public final class ComponentItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;
  public final View clickTarget;
  public final TextView titleView;
  public final View enabledIcon;
  public final View disabledIcon;

  private ComponentItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.container = rootView.findViewById(R.id.container);
    this.clickTarget = rootView.findViewById(R.id.click_target);
    this.titleView = rootView.findViewById(R.id.title_view);
    this.enabledIcon = rootView.findViewById(R.id.enabled_icon);
    this.disabledIcon = rootView.findViewById(R.id.disabled_icon);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  public static ComponentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with a real parent still lets the parent produce the root's
    // layout params. The view is added to the parent just below, and only when asked.
    View root = inflater.inflate(R.layout.item_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ComponentItemBinding((FrameLayout) root);
  }
}
