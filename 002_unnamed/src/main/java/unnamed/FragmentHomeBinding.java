/*
 * Inflates fragment_home and groups its views. The toolbar, swiperContainer, stop button and menu
 * list sit directly on the binding, while the tip, update and dev views are gathered in three
 * nested holders. Every holder looks its views up from the same root, so each id must be unique
 * across the whole layout, not only within its part.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import me.obranor.jshook.R;

/** View binding of fragment_home, with its parts: the tip, the update state and the dev label. */
public final class FragmentHomeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;
  public final Tip tipBinding;
  public final UpgradeInfo upgradeInfo;
  public final DevInfo devInfo;
  public final FrameLayout swiperContainer;
  public final Button stopButton;
  public final RecyclerView menuList;

  /**
   * Holds the tip view and its close button. The constructor is package-private, so only this
   * binding builds it.
   */
  public static final class Tip {
    public final View tipView;
    public final Button tipClose;

    Tip(View root) {
      this.tipView = root.findViewById(R.id.tip_view);
      this.tipClose = root.findViewById(R.id.tip_close);
    }
  }

  /**
   * The update banner, message and action button, read together from the root.
   */
  public static final class UpgradeInfo {
    public final TextView upgradeBanner;
    public final TextView upgradeMessage;
    public final Button upgradeAction;

    UpgradeInfo(View root) {
      this.upgradeBanner = root.findViewById(R.id.upgrade_banner);
      this.upgradeMessage = root.findViewById(R.id.upgrade_message);
      this.upgradeAction = root.findViewById(R.id.upgrade_action);
    }
  }

  public static final class DevInfo {
    public final View devBanner;
    public final TextView devText;

    DevInfo(View root) {
      this.devBanner = root.findViewById(R.id.dev_banner);
      this.devText = root.findViewById(R.id.dev_text);
    }
  }

  private FragmentHomeBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tipBinding = new Tip(rootView);
    this.upgradeInfo = new UpgradeInfo(rootView);
    this.devInfo = new DevInfo(rootView);
    this.swiperContainer = rootView.findViewById(R.id.swiper_container);
    this.stopButton = rootView.findViewById(R.id.stop_button);
    this.menuList = rootView.findViewById(R.id.menu_list);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent gives the root layout params from its XML. The root is added to the parent
   * only when attachToParent is true, and then parent must not be null.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout root must be a LinearLayout.
    return new FragmentHomeBinding((LinearLayout) root);
  }
}
