/*
 * Inflates the item_app layout for one app row and holds its name, package and icon views plus
 * four badge views. The private constructor resolves them once from the FrameLayout root made by
 * inflate, and getRoot returns that root as the row's view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of item_app. */
public final class ItemAppBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * A FrameLayout found inside the root, or the root itself if the root carries item_layout, since
   * findViewById checks the root too.
   */
  public final FrameLayout itemLayout;
  public final View appItem;
  public final TextView nameView;
  public final TextView packageView;
  public final ImageView iconView;
  /**
   * The four badges are plain Views with no link between them here. This class only looks them up;
   * the code that binds the row decides what each shows.
   */
  public final View systemBadge;
  public final View favoriteBadge;
  public final View runningBadge;
  public final View selectedBadge;

  private ItemAppBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.itemLayout = rootView.findViewById(R.id.item_layout);
    this.appItem = rootView.findViewById(R.id.app_item);
    this.nameView = rootView.findViewById(R.id.name_view);
    this.packageView = rootView.findViewById(R.id.package_view);
    this.iconView = rootView.findViewById(R.id.icon_view);
    this.systemBadge = rootView.findViewById(R.id.system_badge);
    this.favoriteBadge = rootView.findViewById(R.id.favorite_badge);
    this.runningBadge = rootView.findViewById(R.id.running_badge);
    this.selectedBadge = rootView.findViewById(R.id.selected_badge);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemAppBinding((FrameLayout) root);
  }
}
