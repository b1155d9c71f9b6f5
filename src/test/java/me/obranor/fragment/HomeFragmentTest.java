package me.obranor.fragment;

import static me.obranor.fragment.TabTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import me.obranor.common.Constants;
import me.obranor.common.Storage;
import me.obranor.jshook.R;
import me.obranor.service.JsHookCoreService;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import unnamed.AppState;
import unnamed.JsHookCoreInterface;
import unnamed.LogFloatWindow;

/** The Home tab (HomeFragment as MainFragment hosts it). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
  private final MockWebServer server = new MockWebServer();

  @Before
  public void setUp() {
    freshInstall();
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    JsHookCoreService.instance = null;
  }

  @Test
  public void openingFillsTheHomeStateFromTheUpdateCheck() throws Exception {
    // The versionCode counts as newer, so opening the tab opens the upgrade screen by itself and
    // shows the upgrade banner. The message names no dev build, so the dev banner stays hidden.
    serveVersion(server, "{\"versionCode\":200,\"updateMessage\":\"Version 2 is out\","
        + "\"items\":[{\"imageUrl\":\"\",\"url\":\"https://banner.example/news\"}]}");
    FragmentActivity activity = start(R.id.nav_home);
    waitUntil(() -> activity.findViewById(R.id.upgrade_banner).getVisibility() == View.VISIBLE);
    assertTrue(last() instanceof UpgradeFragment);
    assertEquals("Version 2 is out", ((TextView) activity.findViewById(R.id.upgrade_message)).getText().toString());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_action).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.dev_banner).getVisibility());

    // The swiper is a child fragment of the Home page found by its tag. idle(100) lets its first
    // page be laid out before the image is clicked.
    Fragment swiper = tab(activity).getChildFragmentManager().findFragmentByTag("swiper");
    assertNotNull(swiper);
    idle(100);
    View page = swiper.getView().findViewById(R.id.image);
    page.performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    // Other activities may have been started earlier, so started intents are skipped until the
    // first ACTION_VIEW, whose data must be the clicked item's url.
    while (opened != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
      opened = shadowOf(activity).getNextStartedActivity();
    }
    assertEquals(Uri.parse("https://banner.example/news"), opened.getData());
  }

  @Test
  public void aBannerViewMadeAnewPagesAloneAndTheOldPagerStops() throws Exception {
    serveVersion(server, "{\"versionCode\":1,\"items\":[{\"imageUrl\":\"\",\"url\":\"https://a.example\"},"
        + "{\"imageUrl\":\"\",\"url\":\"https://b.example\"}]}");
    Fragment home = tab(start(R.id.nav_home));
    waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("swiper") != null);
    SwiperFragment swiper = (SwiperFragment) home.getChildFragmentManager().findFragmentByTag("swiper");
    ViewPager2 old = swiper.getBinding().viewPager;
    // Detaching and attaching the swiper makes its view and binding anew, while old still holds
    // the pager of the first view.
    home.getChildFragmentManager().beginTransaction().detach(swiper).commitNow();
    home.getChildFragmentManager().beginTransaction().attach(swiper).commitNow();
    int oldItem = old.getCurrentItem();
    ViewPager2 pager = swiper.getBinding().viewPager;
    int first = pager.getCurrentItem();
    // the pager turns every 3 s, after a first wait of 3 s (real time, on a timer thread)
    for (int i = 0; i < 100 && pager.getCurrentItem() == first; i++) {
      Thread.sleep(100);
      idle(0);
    }
    idle(100);
    assertNotEquals(first, pager.getCurrentItem());
    // The old pager still has the item it had when the view was replaced, so only the new pager
    // turns.
    assertEquals(oldItem, old.getCurrentItem());
  }

  @Test
  public void tipClosesAndStaysClosed() {
    FragmentActivity activity = start(R.id.nav_home);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_view).getVisibility());
    activity.findViewById(R.id.tip_close).performClick();
    assertEquals(View.GONE, activity.findViewById(R.id.tip_view).getVisibility());

    // Constants.load reads the storage again, so the second start sees the "istip1" flag the close
    // button stored.
    Constants.load();
    assertEquals(View.GONE, start(R.id.nav_home).findViewById(R.id.tip_view).getVisibility());
    assertEquals("1", Storage.getText("istip1"));
  }

  @Test
  public void devLabelShowsWhenTheMessageNamesDevAndTheActionOpensUpgrade() throws Exception {
    serveVersion(server, "{\"versionCode\":1,\"updateMessage\":\"Nightly at https://dl.example/dev/\"}");
    FragmentActivity activity = start(R.id.nav_home);
    waitUntil(() -> activity.findViewById(R.id.dev_banner).getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.string292) + " Nightly at https://dl.example/dev/",
        ((TextView) activity.findViewById(R.id.dev_text)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.upgrade_banner).getVisibility());
    // Even without an upgrade banner, the action button opens the upgrade screen.
    activity.findViewById(R.id.upgrade_action).performClick();
    assertTrue(last() instanceof UpgradeFragment);
  }

  @Test
  public void stopServiceStopsTheCoreAndHidesTheLoadingDialog() {
    // A one-element array lets the anonymous core record the call, since Java lambdas and inner
    // classes capture only effectively final locals.
    boolean[] stopped = new boolean[1];
    JsHookCoreService.instance = new JsHookCoreInterface() {
      @Override public int state() { return 1; }
      @Override public IBinder getService(String name) { return null; }
      @Override public void addService(String name, IBinder service) {}
      @Override public void stop() { stopped[0] = true; }
      @Override public IBinder asBinder() { return null; }
    };
    FragmentActivity activity = start(R.id.nav_home);
    activity.findViewById(R.id.stop_button).performClick();
    // Pending transactions are run so that the loading dialog added on click can be found right
    // away. After 1100 ms of looper time the core has been stopped and the dialog is gone.
    activity.getSupportFragmentManager().executePendingTransactions();
    assertNotNull(AppState.instance.findFragmentByTag("loading"));
    idle(1100);
    assertTrue(stopped[0]);
    assertNull(AppState.instance.findFragmentByTag("loading"));
  }

  @Test
  public void menuItemsOpenFramesAndTheLogWindow() {
    // Makes Settings.canDrawOverlays report true for the app, so the second menu entry can create
    // the log window at once.
    ShadowSettings.setCanDrawOverlays(true);
    FragmentActivity activity = start(R.id.nav_home);
    RecyclerView menu = activity.findViewById(R.id.menu_list);
    assertEquals(2, menu.getAdapter().getItemCount());
    menu.getChildAt(0).performClick();
    assertTrue(last() instanceof FrameFragment);
    menu.getChildAt(1).performClick();
    assertNotNull(LogFloatWindow.instance);
  }
}
