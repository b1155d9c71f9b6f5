/*
 * Binds fragment_file_edit, a LinearLayout with an app bar and the EditText that FileEditFragment
 * fills with the file's text. Both are resolved once in the constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_file_edit. */
public final class FragmentFileEditBinding implements ViewBinding {
  public final AppBarBinding appBar;
  private final LinearLayout rootView;

  public final EditText editText;

  private FragmentFileEditBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    this.editText = rootView.findViewById(R.id.edit_text);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This binding's only factory takes a parent, which may be null only when attachToParent is
   * false.
   */
  public static FragmentFileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs a LinearLayout root.
    return new FragmentFileEditBinding((LinearLayout) root);
  }
}
