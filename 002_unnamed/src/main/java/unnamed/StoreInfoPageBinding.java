/*
 * Wraps the inflated fragment_storeinfo_page_a layout and holds its six views, each looked up by
 * id once in the constructor. PageClickListener kind 8 reads fifthText from such a binding and
 * opens its text as a URL.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_storeinfo_page_a. */
public final class StoreInfoPageBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final TextView fourthText;
  public final TextView fifthText;
  public final Button actionButton;

  /**
   * findViewById returns null for an id missing from the layout, so a field can end up null here
   * without any error.
   */
  private StoreInfoPageBinding(ScrollView rootView) {
    this.rootView = rootView;
    this.firstText = rootView.findViewById(R.id.first_text);
    this.secondText = rootView.findViewById(R.id.second_text);
    this.thirdText = rootView.findViewById(R.id.third_text);
    this.fourthText = rootView.findViewById(R.id.fourth_text);
    this.fifthText = rootView.findViewById(R.id.fifth_text);
    this.actionButton = rootView.findViewById(R.id.action_button);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static StoreInfoPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; a root that is not a ScrollView throws
   * ClassCastException.
   */
  public static StoreInfoPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_storeinfo_page_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new StoreInfoPageBinding((ScrollView) root);
  }
}
