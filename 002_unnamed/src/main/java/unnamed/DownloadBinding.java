/*
 * Inflates fragment_download into its LinearLayout root and looks up the four views once by id. A
 * missing id leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_download: the spinning icon, the progress bar in its track, the text. */
public final class DownloadBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final FrameLayout container;

  public final View progress;

  public final TextView text;

  private DownloadBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.icon = rootView.findViewById(R.id.icon);
    this.container = rootView.findViewById(R.id.container);
    this.progress = rootView.findViewById(R.id.progress);
    this.text = rootView.findViewById(R.id.text);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one has no parent-less overload. A non-null parent gives the
   * root its layout params even when attachToParent is false.
   */
  public static DownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the root of fragment_download to be a LinearLayout.
    return new DownloadBinding((LinearLayout) root);
  }
}
