/*
 * Holds the modmenu_header card, which MenuPanel uses as its floating icon. The root takes taps
 * and drags while the menu is closed and is hidden while the menu is open. inflate builds it
 * unattached and adds it to the parent only when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of modmenu_header. */
public final class ModmenuHeaderBinding implements ViewBinding {
  private final CardView rootView;

  public final CardView card;
  public final ImageView icon;

  private ModmenuHeaderBinding(CardView rootView) {
    this.rootView = rootView;
    this.card = rootView.findViewById(R.id.card);
    this.icon = rootView.findViewById(R.id.icon);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ModmenuHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ModmenuHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modmenu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ModmenuHeaderBinding((CardView) root);
  }
}
