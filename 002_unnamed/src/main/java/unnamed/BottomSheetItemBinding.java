/*
 * Wraps the fragment_bottom_sheet_item layout and gives typed access to its root LinearLayout, its
 * title text view and its card view. Both inflate overloads end in bind. bind looks up the two
 * children by ID and throws if either is absent, so any binding it returns holds all of its views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class BottomSheetItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  public final LinearLayout layout;

  public final MaterialTextView title;

  public final MaterialCardView view;

  public BottomSheetItemBinding(LinearLayout rootView, LinearLayout layout,
      MaterialTextView title, MaterialCardView view) {
    this.rootView = rootView;
    this.layout = layout;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BottomSheetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root take its layout params from that parent.
    // The view is then added by hand, and only when requested.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout layout = (LinearLayout) rootView;

    int id = R.id.title;
    MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title != null) {
      // Set before the second lookup, so the exception message names R.id.view when only the card
      // is missing.
      id = R.id.view;
      MaterialCardView view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view != null) {
        return new BottomSheetItemBinding((LinearLayout) rootView, layout, title, view);
      }
    }

    // id holds the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
