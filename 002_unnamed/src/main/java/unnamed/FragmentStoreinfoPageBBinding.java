/*
 * Inflates the fragment_storeinfo_page_b layout, a FrameLayout holding one WebView, and exposes
 * that WebView as a field alongside the root that getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_storeinfo_page_b. */
public final class FragmentStoreinfoPageBBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final WebView webView;

  private FragmentStoreinfoPageBBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.webView = rootView.findViewById(R.id.web_view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentStoreinfoPageBBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStoreinfoPageBBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Adding the view
    // waits for attachToParent, and with a null parent that path throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_storeinfo_page_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentStoreinfoPageBBinding((FrameLayout) root);
  }
}
