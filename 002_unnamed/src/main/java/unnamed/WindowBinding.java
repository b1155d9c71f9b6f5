/*
 * Wraps the inflated window layout: the constructor looks up nine views by id once, including a
 * header, a log panel, hide, copy and close buttons, an input field and the log text, so callers
 * read fields instead of searching the tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of window. */
public final class WindowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout root;
  public final TextView windowView;
  public final LinearLayout logPanel;
  public final LinearLayout header;
  public final Button hideButton;
  public final Button copyButton;
  public final Button closeButton;
  public final EditText input;
  public final TextView logText;

  private WindowBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // root is the view with id root found inside rootView; it is a separate field from rootView,
    // which getRoot returns.
    this.root = rootView.findViewById(R.id.root);
    this.windowView = rootView.findViewById(R.id.windowView);
    this.logPanel = rootView.findViewById(R.id.logPanel);
    this.header = rootView.findViewById(R.id.header);
    this.hideButton = rootView.findViewById(R.id.hideButton);
    this.copyButton = rootView.findViewById(R.id.copyButton);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.input = rootView.findViewById(R.id.input);
    this.logText = rootView.findViewById(R.id.logText);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only when attachToParent is true, which then needs a
   * non-null parent; a root that is not a LinearLayout throws ClassCastException.
   */
  public static WindowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new WindowBinding((LinearLayout) root);
  }
}
