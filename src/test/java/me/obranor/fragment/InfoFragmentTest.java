/*
 * Tests of the Settings tab: the PreferenceFragmentCompat that InfoFragment hosts, with each row
 * found by its key. A change is stored either as a plain Storage entry ("theme", "language",
 * "github_cn") or inside the "config" JSON. Most tests read it back after Constants.load and a new
 * start. setUp empties the storage with freshInstall. tearDown resets the default night mode,
 * because AppCompatDelegate keeps it for the whole process and the theme test changes it.
 */
package me.obranor.fragment;

import static me.obranor.fragment.TabTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import java.io.File;
import java.util.Locale;
import me.obranor.common.Constants;
import me.obranor.common.Storage;
import me.obranor.jshook.R;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import me.obranor.jshook.activity.MainActivity;
import me.obranor.jshook.activity.ViewActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.DeviceInfo;

/** The Settings tab (InfoFragment as MainFragment hosts it). */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {
  private final MockWebServer server = new MockWebServer();
  @Before
  public void setUp() {
    freshInstall();
  }

  @After
  public void tearDown() throws Exception {
    server.shutdown();
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  /** Picks a list entry the way the settings list dialog does. */
  private static void choose(ListPreference pref, int index) {
    pref.performClick();
    idle(0);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getListView().performItemClick(null, index, index);
    idle(0);
  }

  @Test
  public void themeAndLanguageAreSavedAndAppliedOnTheNextStart() {
    FragmentActivity activity = start(R.id.nav_settings);
    // Theme entry 1 is stored as "on", and choosing it ends the current activity, so the language
    // is chosen on a second start: entry 2 is stored as "zh".
    choose(settings(activity).findPreference("settings_view18"), 1);
    assertEquals("on", Storage.getText("theme"));
    assertTrue(activity.isDestroyed());
    choose(settings(start(R.id.nav_settings)).findPreference("settings_view19"), 2);
    assertEquals("zh", Storage.getText("language"));

    // The night mode is reset first, so a following MODE_NIGHT_YES can only come from the stored
    // theme being applied at start. The locale and the language row's summary come from the stored
    // "zh".
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    FragmentActivity next = start(R.id.nav_settings);
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertEquals(Locale.CHINA, next.getResources().getConfiguration().getLocales().get(0));
    assertEquals("中文 (简体)", settings(next).findPreference("settings_view19").getSummary());
  }

  @Test
  public void baseUrlChangeIsSavedInConfigAndShown() {
    Constants.coreConnected = true;
    Preference row = settings(start(R.id.nav_settings)).findPreference("settings_view1");
    row.performClick();
    answerInput("https://store.example");
    assertEquals("https://store.example", row.getSummary());
    assertTrue(Storage.getText("config").contains("\"baseUrl\":\"https://store.example/\""));
  }

  @Test
  public void baseUrlRowStillShowsItsChangeAfterTheActivityIsMadeAnew() {
    // After the activity is made anew, the row is looked up again in the new activity, and its
    // summary must still follow an edit made there.
    ActivityController<MainActivity> controller = startController(R.id.nav_settings);
    controller.recreate();
    idle(400);
    Preference row = settings(controller.get()).findPreference("settings_view1");
    row.performClick();
    answerInput("https://store.example");
    assertEquals("https://store.example", row.getSummary());
  }

  @Test
  public void switchesAreSavedInConfigAndReadBackOnTheNextStart() {
    PreferenceFragmentCompat prefs = settings(start(R.id.nav_settings));
    // After freshInstall these switches are off, so one click each turns them on. List entry 1 of
    // settings_view25 is stored as "2", and all of it must hold after a reload and a new start.
    for (String key : new String[] {"settings_view2", "settings_view14", "settings_view26"}) {
      prefs.findPreference(key).performClick();
    }
    choose(prefs.findPreference("settings_view25"), 1);
    idle(0);

    Constants.load();
    PreferenceFragmentCompat next = settings(start(R.id.nav_settings));
    for (String key : new String[] {"settings_view2", "settings_view14", "settings_view26"}) {
      assertTrue(key, ((SwitchPreferenceCompat) next.findPreference(key)).isChecked());
    }
    assertEquals("2", ((ListPreference) next.findPreference("settings_view25")).getValue());
    assertTrue(Constants.getNetworkEnabled());
  }

  @Test
  public void downloadLimitAcceptsOnlyAWholeNumberAboveOne() {
    Preference row = settings(start(R.id.nav_settings)).findPreference("settings_view31");
    row.performClick();
    answerInput("5");
    assertEquals("5", row.getSummary());
    // "1" is not above one, "x7" and "-3" are not whole positive numbers, and 99999999999 is
    // beyond the range of a 32-bit Int. Each is refused, so the summary and the reloaded limit
    // stay 5.
    for (String refused : new String[] {"1", "x7", "-3", "99999999999"}) {
      row.performClick();
      answerInput(refused);
    }
    assertEquals("5", row.getSummary());
    Constants.load();
    assertEquals(5, Constants.appConfig.getLimit());
  }

  @Test
  public void githubMirrorRowShowsForChineseAndSavesItsInput() {
    // With the stored language "zh" the mirror row's group is visible. Its input is stored and
    // shown exactly as typed, trailing slash included.
    Storage.put("language", "zh");
    Preference row = settings(start(R.id.nav_settings)).findPreference("settings_github_cn");
    assertTrue(row.getParent().isVisible());
    row.performClick();
    answerInput("https://mirror.example/");
    assertEquals("https://mirror.example/", Storage.getText("github_cn"));
    assertEquals("https://mirror.example/", row.getSummary());
  }

  @Test
  public void checkForUpdateOpensUpgradeWhenNewerElseToastsCurrent() throws Exception {
    // With versionCode 131 the check shows the string21 toast and no upgrade screen; with 132 it
    // opens the upgrade screen and keeps the served update message in Constants.versionData.
    serveVersion(server, "{\"versionCode\":131}");
    Preference row = settings(start(R.id.nav_settings)).findPreference("settings_view11");

    row.performClick();
    waitUntil(() -> AppState.instance.findFragmentByTag("toast") != null);
    assertEquals(AppUtils.getAppContext().getString(R.string.string21),
        AppState.instance.findFragmentByTag("toast").getArguments().getString("msg"));
    assertFalse(last() instanceof UpgradeFragment);

    serveVersion(server, "{\"versionCode\":132,\"updateMessage\":\"Fixes\"}");
    row.performClick();
    waitUntil(() -> last() instanceof UpgradeFragment);
    assertEquals("Fixes", Constants.versionData.getUpdateMessage());

    // with the network off the check ends at once, and its loading dialog with it
    Constants.setNetworkEnabled(false);
    row.performClick();
    idle(0);
    assertNull(AppState.instance.findFragmentByTag("loading"));
  }

  @Test
  public void deviceInfoRowShowsDeviceInfo() {
    Preference row = settings(start(R.id.nav_settings)).findPreference("settings_view34");
    assertEquals(DeviceInfo.describe(AppUtils.getAppContext()), row.getSummary());
  }

  @Test
  public void upgradeShowsTheMessageDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
    serveVersion(server, "{\"versionCode\":140,\"versionName\":\"1.4.0\",\"updateMessage\":\"Faster\","
        + "\"downloadUrl\":\"" + server.url("/g1-upgrade.apk") + "\"}");
    Constants.coreConnected = true;
    settings(start(R.id.nav_settings)).findPreference("settings_view11").performClick();
    waitUntil(() -> last() instanceof UpgradeFragment);

    // A ViewActivity built with no intent shows the upgrade screen, as the message check shows.
    FragmentActivity view = Robolectric.buildActivity(ViewActivity.class).setup().get();
    idle(0);
    assertEquals("Faster", ((TextView) view.findViewById(R.id.message_text)).getText().toString());
    Application app = (Application) AppUtils.getAppContext();
    // Lets canRequestPackageInstalls report true, so the downloaded package can go straight to the
    // installer.
    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    view.findViewById(R.id.update_button).performClick();
    Intent[] install = new Intent[1];
    waitUntil(() -> {
      // All started activities are drained, keeping the one with the APK MIME type. The file is
      // saved under the download folder with the last segment of the address as its name.
      for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
        if ("application/vnd.android.package-archive".equals(i.getType())) install[0] = i;
      }
      return install[0] != null;
    });
    assertEquals(Intent.ACTION_VIEW, install[0].getAction());
    assertEquals(((UpgradeFragment) last()).downloadedApk,
        "/sdcard/Android/data/me.obranor.jshook/files/download/g1-upgrade.apk");

    // an address that names a folder, not a file, downloads nothing and removes nothing there
    File apk = new File(((UpgradeFragment) last()).downloadedApk);
    // After an address ending in "/" is downloaded, the earlier package file is still there.
    AppUtils.launchCoroutine(((UpgradeFragment) last()).download(server.url("/builds/").toString()));
    idle(100);
    assertTrue(apk.exists());
  }
}
