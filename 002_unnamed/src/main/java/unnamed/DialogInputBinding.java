/*
 * Inflates dialog_input and exposes the TextInputLayout and the TextInputEditText inside it, both
 * found once by id when the binding is built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of dialog_input. */
public final class DialogInputBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextInputLayout inputLayout;
  public final TextInputEditText editText;

  private DialogInputBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.inputLayout = rootView.findViewById(R.id.input_layout);
    this.editText = rootView.findViewById(R.id.edit_text);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's XML layout_ attributes are not turned into layout params.
   */
  public static DialogInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent.
   */
  public static DialogInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogInputBinding((LinearLayout) root);
  }
}
