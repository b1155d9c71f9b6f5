/*
 * Wraps the inflated toast layout, looking up the card and its message text by id once when the
 * binding is built.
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

/** View binding of toast. */
public final class ToastBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialCardView card;
  public final TextView messageText;

  private ToastBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.card = rootView.findViewById(R.id.card);
    this.messageText = rootView.findViewById(R.id.message_text);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToastBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked, so parent may be
   * null only if attachToParent is false; a root that is not a LinearLayout throws
   * ClassCastException.
   */
  public static ToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ToastBinding((LinearLayout) root);
  }
}
