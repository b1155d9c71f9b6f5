/*
 * Inflates the fragment_swiper_page layout, a FrameLayout wrapping one ImageView, and keeps that
 * image view for the page that shows it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import me.obranor.jshook.R;

/** View binding of fragment_swiper_page. */
public final class FragmentSwiperPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView image;

  private FragmentSwiperPageBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.image = rootView.findViewById(R.id.image);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSwiperPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSwiperPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent. The FrameLayout
    // cast below needs that root, which is why attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_swiper_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSwiperPageBinding((FrameLayout) root);
  }
}
