/*
 * Holds item_file, whose root is a MaterialCardView, and resolves its eight child views by id once
 * in the constructor, so an adapter can reuse them without repeated lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of item_file. */
public final class FileItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView card;
  public final ImageView iconView;
  public final TextView nameView;
  public final MaterialTextView detailView;
  public final View rsyncBadge;
  public final View sizeBadge;
  public final CheckBox checkBox;
  public final View menuAnchor;

  private FileItemBinding(MaterialCardView rootView) {
    this.rootView = rootView;
    // card is looked up inside the root by id. If the root itself carries that id, findViewById
    // returns the root, since a view matches its own id.
    this.card = rootView.findViewById(R.id.card);
    this.iconView = rootView.findViewById(R.id.icon_view);
    this.nameView = rootView.findViewById(R.id.name_view);
    this.detailView = rootView.findViewById(R.id.detail_view);
    this.rsyncBadge = rootView.findViewById(R.id.rsync_badge);
    this.sizeBadge = rootView.findViewById(R.id.size_badge);
    this.checkBox = rootView.findViewById(R.id.check_box);
    this.menuAnchor = rootView.findViewById(R.id.menu_anchor);
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static FileItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the view only when attachToParent is true; that case requires a
   * non-null parent.
   */
  public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the root of item_file to be a MaterialCardView.
    return new FileItemBinding((MaterialCardView) root);
  }
}
