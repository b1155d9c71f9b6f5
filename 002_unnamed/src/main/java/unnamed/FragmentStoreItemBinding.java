/*
 * Inflates the fragment_store_item card layout and keeps direct references to its card, its inner
 * layout and its two text views. inflate builds the view and the private constructor resolves the
 * fields; getRoot hands back the MaterialCardView for use as a list row's view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_store_item. */
public final class FragmentStoreItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final MaterialCardView card;
  public final LinearLayout layout;
  public final TextView titleView;
  public final TextView idView;

  private FragmentStoreItemBinding(MaterialCardView rootView) {
    this.rootView = rootView;
    // findViewById also tests the root itself, so if the root card carries the id card, this field
    // is the same object as rootView.
    this.card = rootView.findViewById(R.id.card);
    this.layout = rootView.findViewById(R.id.layout);
    this.titleView = rootView.findViewById(R.id.title_view);
    this.idView = rootView.findViewById(R.id.id_view);
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static FragmentStoreItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentStoreItemBinding((MaterialCardView) root);
  }
}
