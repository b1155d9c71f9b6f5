/*
 * Wraps fragment_components, a LinearLayout that holds an included app bar, a TabLayout and a
 * ViewPager2, each looked up once by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_components. */
public final class ComponentsBinding implements ViewBinding {
  public final AppBarBinding appBar;
  private final LinearLayout rootView;

  public final TabLayout tabLayout;
  public final ViewPager2 viewPager;

  private ComponentsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // The app bar is bound through AppBarBinding from the view with id app_bar, so the layout must
    // carry that id.
    this.appBar = AppBarBinding.bind(rootView.findViewById(R.id.app_bar));
    this.tabLayout = rootView.findViewById(R.id.tab_layout);
    this.viewPager = rootView.findViewById(R.id.view_pager);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComponentsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  public static ComponentsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ComponentsBinding((LinearLayout) root);
  }
}
