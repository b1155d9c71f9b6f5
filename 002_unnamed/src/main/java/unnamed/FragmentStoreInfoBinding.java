/*
 * View binding for the fragment_storeinfo layout, whose root must be a LinearLayout holding an app
 * bar, a TabLayout and a ViewPager2. Callers use inflate, or bind on a view they already have.
 * bind looks the children up in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. Child views are found by ID and cast without type checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.obranor.jshook.R;

public final class FragmentStoreInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentStoreInfoBinding(LinearLayout linearLayout, AppBarBinding appBar, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = linearLayout;
        this.appBar = appBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    public static FragmentStoreInfoBinding bind(View view) {
        // missingId always holds the ID of the lookup that failed, so the message names that view.
        int missingId = R.id.app_bar;
        // Lookups run in order app_bar, view1, view2, so when several are missing the message
        // names the earliest. For example, if both view1 and view2 are absent, the message names
        // view1.
        View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar);
        if (appBarView != null) {
            AppBarBinding appBar = AppBarBinding.bind(appBarView);
            // The cast runs only after the app bar is found, and a root that is not a LinearLayout
            // throws ClassCastException here rather than the missing-view error.
            LinearLayout linearLayout = (LinearLayout) view;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.view1);
            if (tabLayout != null) {
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.view2);
                if (viewPager2 != null) {
                    return new FragmentStoreInfoBinding(linearLayout, appBar, tabLayout, viewPager2);
                }
                missingId = R.id.view2;
            } else {
                missingId = R.id.view1;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentStoreInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentStoreInfoBinding inflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // The inflater is always told not to attach, so it uses the group only for layout
        // parameters, and the view is then added by hand. The group may be null only when
        // attachToParent is false.
        View view = inflater.inflate(R.layout.fragment_storeinfo, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }
}
