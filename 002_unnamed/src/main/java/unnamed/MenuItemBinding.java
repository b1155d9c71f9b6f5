/*
 * Holds the menu_item card and, through Content, the icon and title that sit inside the card's
 * content view. inflate builds the card unattached and adds it to the parent only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import me.obranor.jshook.R;

/** View binding of menu_item: a card whose content holds the icon and the title. */
public final class MenuItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final Content content;

  /** The card's content. */
  public static final class Content {
    public final ImageView icon;
    public final TextView title;

    Content(View root) {
      this.icon = root.findViewById(R.id.icon);
      this.title = root.findViewById(R.id.title);
    }
  }

  private MenuItemBinding(MaterialCardView rootView) {
    this.rootView = rootView;
    // The icon and title are looked up under R.id.content, not from the card root, so the layout
    // must keep them inside that view.
    this.content = new Content(rootView.findViewById(R.id.content));
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MenuItemBinding((MaterialCardView) root);
  }
}
