/*
 * Inflates the fragment_swiper layout and exposes its ViewPager2 and CardView next to the
 * FrameLayout root. The static inflate methods are the only way to create it, and the private
 * constructor looks up both views once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.FrameLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_swiper. */
public final class FragmentSwiperBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ViewPager2 viewPager;
  public final CardView cardView;

  private FragmentSwiperBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.viewPager = rootView.findViewById(R.id.view_pager);
    this.cardView = rootView.findViewById(R.id.card_view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSwiperBinding inflate(LayoutInflater inflater) {
    // Shortcut for inflating with no parent, so the root gets no layout params from a container
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentSwiperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_swiper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSwiperBinding((FrameLayout) root);
  }
}
