/*
 * Holds the markdown layout's views. inflate builds the layout without attaching it and adds it to
 * the parent only when asked. The constructor then finds the web view and main layout by id, and
 * wraps the app bar include in its own AppBarBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of markdown. */
public final class MarkdownBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarBinding appBar;
  public final WebView webView;
  public final FrameLayout mainlayout;

  private MarkdownBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    this.webView = rootView.findViewById(R.id.web_view);
    this.mainlayout = rootView.findViewById(R.id.mainlayout);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MarkdownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MarkdownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the layout root rather than the parent;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MarkdownBinding((LinearLayout) root);
  }
}
