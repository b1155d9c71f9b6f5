package me.obranor.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import me.obranor.common.Constants;
import me.obranor.common.Storage;
import me.obranor.jshook.R;
import me.obranor.jshook.activity.MainActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppState;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the Home and Settings tab tests: start the app, open a tab, wait, answer dialogs. */
final class TabTests {
  private TabTests() {}

  /** Empties the storage and the shared state, as on a fresh install. */
  static void freshInstall() {
    Storage.getDbHelper().getWritableDatabase().delete("storage", null, null);
    Constants.load();
    Constants.versionData = null;
    Constants.coreConnected = false;
  }

  /** version.json, served by a local server that the version address setting points at. */
  static void serveVersion(MockWebServer server, String json) {
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody(json);
      }
    });
    Constants.setVersionUrl(server.url("/version.json").toString());
    Constants.setNetworkEnabled(true);
  }

  /** The screen opened last (AppState.openFragment). */
  static Fragment last() {
    return AppState.instance.fragments.get(AppState.instance.fragments.size() - 1);
  }

  /** Starts the app as the launcher does and opens the tab with the given navigation id. */
  static FragmentActivity start(int tabId) {
    return startController(tabId).get();
  }

  /** The same start, handing back the activity's controller (to make the activity anew). */
  static ActivityController<MainActivity> startController(int tabId) {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    idle(0);
    ((BottomNavigationView) controller.get().findViewById(R.id.bottom_nav)).setSelectedItemId(tabId);
    idle(400);
    return controller;
  }

  /** The page of the tab that MainFragment shows. */
  static Fragment tab(FragmentActivity activity) {
    Fragment main = activity.getSupportFragmentManager().findFragmentByTag("view");
    for (Fragment f : main.getChildFragmentManager().getFragments()) {
      if (f.isResumed()) return f;
    }
    throw new AssertionError("no resumed tab");
  }

  static PreferenceFragmentCompat settings(FragmentActivity activity) {
    return (PreferenceFragmentCompat) tab(activity).getChildFragmentManager().findFragmentById(R.id.view);
  }

  static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Runs the main looper until the condition holds (background work such as requests ends). */
  static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      idle(50);
      if (condition.getAsBoolean()) return;
      Thread.sleep(10);
    }
    throw new AssertionError("condition not reached");
  }

  /** Types the text into the open input dialog and presses OK. */
  static void answerInput(String text) {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
    dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    idle(0);
  }
}
