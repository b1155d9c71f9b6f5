/*
 * Inflates the item_subscription card layout for one subscription row and exposes its title area,
 * two badges, and edit, delete and rsync buttons. Unlike the view fields, data is mutable and
 * starts null. Nothing here sets it, so it stays null until a caller assigns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of item_subscription. */
public final class ItemSubscriptionBinding implements ViewBinding {
  /**
   * Root card. inflate's cast requires item_subscription's top element to be a MaterialCardView.
   */
  private final MaterialCardView rootView;

  /** The subscription shown in the row. */
  public RepositoryEntry data;
  /**
   * titleView resolves to a LinearLayout, the container, while title below is the TextView inside
   * it, so the two names are easy to confuse.
   */
  public final LinearLayout titleView;
  public final TextView title;
  public final TextView customBadge;
  public final TextView defaultBadge;
  public final Button editButton;
  public final Button deleteButton;
  public final Button rsyncButton;

  private ItemSubscriptionBinding(MaterialCardView rootView) {
    this.rootView = rootView;
    this.titleView = rootView.findViewById(R.id.title_view);
    this.title = rootView.findViewById(R.id.title);
    this.customBadge = rootView.findViewById(R.id.custom_badge);
    this.defaultBadge = rootView.findViewById(R.id.default_badge);
    // Button lookups happen once at construction. Attaching click handlers is left to the code
    // that binds the row.
    this.editButton = rootView.findViewById(R.id.edit_button);
    this.deleteButton = rootView.findViewById(R.id.delete_button);
    this.rsyncButton = rootView.findViewById(R.id.rsync_button);
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemSubscriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemSubscriptionBinding((MaterialCardView) root);
  }
}
