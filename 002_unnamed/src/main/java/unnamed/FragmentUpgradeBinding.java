/*
 * Inflates the fragment_upgrade layout: a LinearLayout with a toolbar, two text views for the
 * version and its message, and an update button, each exposed as a final field. The static inflate
 * methods create the view, and the private constructor resolves every field once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.appbar.MaterialToolbar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_upgrade. */
public final class FragmentUpgradeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;
  public final TextView versionText;
  public final TextView messageText;
  public final MaterialButton updateButton;

  private FragmentUpgradeBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups run once here. A layout missing one of these ids leaves that field null, since
    // findViewById returns null rather than throwing.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.versionText = rootView.findViewById(R.id.version_text);
    this.messageText = rootView.findViewById(R.id.message_text);
    this.updateButton = rootView.findViewById(R.id.update_button);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentUpgradeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUpgradeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentUpgradeBinding((LinearLayout) root);
  }
}
