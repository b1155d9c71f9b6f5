/*
 * Holds the modmenu_content views that MenuPanel drives. title shows the menu's title and takes
 * taps and drags, and items receives each widget addItem builds. container's visibility is what
 * applyLayout reads and flips to open or close the menu.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of modmenu_content. */
public final class ModmenuContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;
  public final TextView title;
  public final LinearLayout items;

  private ModmenuContentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.container = rootView.findViewById(R.id.container);
    this.title = rootView.findViewById(R.id.title);
    this.items = rootView.findViewById(R.id.items);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ModmenuContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ModmenuContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a true attachToParent adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.modmenu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ModmenuContentBinding((LinearLayout) root);
  }
}
