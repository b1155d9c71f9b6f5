/*
 * Binds the `fragment_main` layout to typed fields. `inflate` builds the view tree and passes it
 * to `bind`, which looks up the bottom navigation view, the navigation rail, the pager and the
 * scroll view by ID. The root view itself serves as the content layout. If any lookup fails,
 * `bind` throws an exception naming the first missing ID instead of returning a partly filled
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * The same view is also exposed as `contentLayout`, since `bind` uses the root for both.
   */
  private final LinearLayout rootView;

  public final BottomNavigationView bottomNav;

  /**
   * Despite the field name, this holds a navigation rail, not a second bottom navigation view.
   */
  public final NavigationRailView bottomNav2;

  public final LinearLayout contentLayout;

  public final ViewPager2 view1;

  public final NestedScrollView view2;

  public FragmentMainBinding(LinearLayout rootView, BottomNavigationView bottomNav,
      NavigationRailView bottomNav2, LinearLayout contentLayout,
      ViewPager2 view1, NestedScrollView view2) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNav2 = bottomNav2;
    this.contentLayout = contentLayout;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached to anything.
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and is added by hand only when requested, so
    // `attachToParent=true` needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainBinding bind(View rootView) {
    int id;
    // Each ID is stored before its lookup, so breaking out of this block leaves `id` naming the
    // view that was missing. The lookups run in the order bottom_nav, bottom_nav2, view1, view2.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottom_nav2;
      NavigationRailView bottomNav2 = (NavigationRailView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNav2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with a ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.view1;
      ViewPager2 view1 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      NestedScrollView view2 = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FragmentMainBinding((LinearLayout) rootView, bottomNav, bottomNav2, contentLayout,
          view1, view2);
    }
    // The message holds the full resource name in the form package:id/name, for example ending in
    // "id/view2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
