package ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import ext.jscore.StorageFun;
import ext.main.jscore.AppFun;
import ext.main.jscore.ColorsFun;
import ext.main.jscore.ConvertFun;
import ext.main.jscore.CryptoFun;
import ext.main.jscore.DeviceFun;
import ext.main.jscore.FileFun;
import ext.main.jscore.RuntimeFun;
import ext.main.jscore.ViewFun;
import me.obranor.stub.StandInCore;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.ActivityTracker;

/** The host example of the script API's notes, run as written there. */
@RunWith(RobolectricTestRunner.class)
public class HostExampleTest {
    @After
    public void unpublishCore() {
        StandInCore.unpublish();
    }

    @Test
    public void hostExampleRuns() throws Exception {
        // --- the host's part: what the script runtime sets up inside the target app ---
        Application app = RuntimeEnvironment.getApplication(); // the target app's Application
        RuntimeFun.packageName = app.getPackageName();
        RuntimeFun.appInfo = app.getApplicationInfo();
        ActivityTracker.init(app);          // tracks the app's activities from now on
        StandInCore.publish();              // the root daemon's core (stand-in)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get(); // the app opens a screen
        TextView label = new TextView(activity);
        label.setText("Hello script");
        activity.setContentView(label);

        // --- a script's part: create the Fun objects and call them ---
        String pkg = new AppFun().getAppInfo().packageName;
        String hex = new ConvertFun().byteToHexString(new ConvertFun().stringToByte("hi"));
        String md5 = new CryptoFun().md5("hi");
        String model = new DeviceFun().getModel();
        FileFun file = new FileFun();
        file.write(app.getCacheDir() + "/note.txt", "hello");
        StorageFun storage = new StorageFun() {};
        storage.set("greeting", file.read(app.getCacheDir() + "/note.txt"));
        int views = new ViewFun().findViewByText("script").size();
        int red = ColorsFun.READ;

        assertEquals(app.getPackageName(), pkg);
        assertEquals("6869", hex);
        assertEquals("49f68a5c8493ec2c0bf489821c21fc3b", md5);
        assertTrue(model.length() > 0);
        assertEquals("hello", new StorageFun() {}.get("greeting"));
        assertEquals(1, views);
        assertEquals(Color.RED, red);
    }
}
