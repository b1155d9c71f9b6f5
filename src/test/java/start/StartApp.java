/*
 * Boots the app under Robolectric as a standalone runner. It resolves the launcher activity and
 * waits until the app has registered for the core broadcast. It then publishes a StandInCore and
 * waits for Constants.coreConnected before building the activity. Finally it prints the decor view
 * tree with ids, bounds, visibility and text, and draws the window into a PNG. await idles the
 * main looper while it polls, so work posted there can run during the wait.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;
import me.obranor.common.Constants;
import me.obranor.service.JsHookCoreService;
import me.obranor.stub.StandInCore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity (from the manifest) under Robolectric, prints the view tree
 * and writes a PNG of the window. Not a test: run it with  mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  @Test
  public void start() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so no activity class is
    // named here.
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    // asSubclass throws a ClassCastException at once if the component is not an Activity.
    Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // the root core is a stand-in here: once the app listens for it, hand it over as the daemon does
    await(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(StandInCore.BROADCAST)));
    // Publishing waits for the receiver, because a broadcast sent before registration reaches no
    // receiver.
    new StandInCore().publish(ctx);
    await(() -> Constants.coreConnected);
    System.out.println("== core connected: " + JsHookCoreService.instance);
    // The launch intent is passed on, so the activity sees the same action and categories as a
    // real launch.
    Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
    // Idling runs posted work, such as fragment transactions and layout, before the tree is read.
    shadowOf(Looper.getMainLooper()).idle();

    View root = activity.getWindow().getDecorView();
    System.out.println("== " + cls.getName() + " view tree ==");
    dump(root, 0);

    // The bitmap takes the decor view's laid-out size; at xhdpi (density 2) a 360dp width is 720
    // pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    // GraphicsMode NATIVE on the class is what makes this draw real pixels.
    root.draw(new Canvas(bitmap));
    // The start.png system property overrides the path; by default it is target/start/ plus the
    // activity's simple name and .png.
    File png = new File(System.getProperty("start.png", "target/start/" + cls.getSimpleName() + ".png"));
    // getAbsoluteFile comes first because a relative path with no folder part has a null parent.
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("== screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + ": " + png.getAbsolutePath());
  }

  /** Runs the main looper until done holds (30 s at most). */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Tests done before each pass, then idles and sleeps 50 ms; after 30 s it throws, and the
    // message names the core because both waits concern it.
    for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(50)) {
      if (System.currentTimeMillis() > end) throw new IllegalStateException("the stand-in core did not connect");
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static void dump(View v, int depth) {
    // Two spaces per depth level, then the view's simple class name.
    StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      // Ids with no resource entry, such as generated ones, fall back to hex.
      try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
      catch (Resources.NotFoundException e) { sb.append(" #").append(Integer.toHexString(v.getId())); }
    }
    // Left and top are relative to the parent, followed by the size, as in [0,0 720x1280].
    sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
        .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
    // Only hidden views are marked, as GONE or otherwise INVISIBLE.
    if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
    if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
    System.out.println(sb);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Children print depth-first, straight after their parent.
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
    }
  }
}
