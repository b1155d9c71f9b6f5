/*
 * Runs each script-facing Fun class under Robolectric after repeating the host's set-up. host()
 * fills RuntimeFun's static package fields, resets and starts ActivityTracker, publishes a
 * StandInCore, and waits until the app has joined it and registered "jshook_modmenu". Tests then
 * either call the Fun objects directly or put their own services on the core, such as FakeJsHook,
 * sometimes wrapped by remote() so that calls cross parcels. waitUntil drives the main looper for
 * anything asynchronous, and the core is unpublished after each test.
 */
package ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.Switch;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ext.jscore.StorageFun;
import ext.main.jscore.AppFun;
import ext.main.jscore.ConvertFun;
import ext.main.jscore.CryptoFun;
import ext.main.jscore.DeviceFun;
import ext.main.jscore.DialogFun;
import ext.main.jscore.FileFun;
import ext.main.jscore.GlobalFun;
import ext.main.jscore.HttpFun;
import ext.main.jscore.ModmenuFun;
import ext.main.jscore.RuntimeFun;
import ext.main.jscore.ViewFun;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import me.obranor.service.JsHookCoreService;
import me.obranor.stub.StandInCore;
import net.lingala.zip4j.exception.ZipException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import unnamed.ActivityTracker;
import unnamed.CancellableTask;
import unnamed.DeviceInfo;
import unnamed.InputCallback;
import unnamed.MenuPanel;
import unnamed.ModMenu;
import unnamed.JsHookInterface;

/** The script API's jobs, each run as a script calls it after the host's set-up. */
@RunWith(RobolectricTestRunner.class)
public class ScriptApiTest {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so file and zip output never
     * collides between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    /**
     * The instance returned by publish(), kept so tests can compare against it and add or replace
     * services on it.
     */
    private StandInCore core;

    /**
     * The order matters: RuntimeFun's package fields are set before any Fun reads them, and the
     * tracker is started before any activity is built, so later activities are recorded.
     */
    @Before
    public void host() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        RuntimeFun.packageName = app.getPackageName();
        RuntimeFun.appInfo = app.getApplicationInfo();
        // These are static fields, so activities from an earlier test could carry over;
        // appInfoOfTheTrackedActivity expects exactly one entry in the list.
        ActivityTracker.activityList.clear();
        ActivityTracker.currentActivity = null;
        ActivityTracker.init(app);
        core = StandInCore.publish();
        // the app joins the core (in the service manager within its first 800 ms, else by the
        // daemon's broadcast) and registers its services; a test's own services replace them after
        waitUntil(() -> JsHookCoreService.instance == core || shadowOf(app).hasReceiverForIntent(new Intent(StandInCore.BROADCAST)));
        // If the wait ended because the receiver appeared rather than because the instance
        // matched, publishing to the app delivers the broadcast, so the app joins that way.
        if (JsHookCoreService.instance != core) core.publish(app);
        // Once "jshook_modmenu" is present the app's own services are in place, so a "jshook" that
        // a test adds afterwards overwrites the app's entry rather than being overwritten by it.
        waitUntil(() -> core.getService("jshook_modmenu") != null);
    }

    @After
    public void unpublishCore() {
        StandInCore.unpublish();
    }

    @Test
    public void appInfoOfTheTrackedActivity() throws Exception {
        // Built after ActivityTracker.init, so this activity is the one and only tracked entry
        // that getActivityList returns.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppFun fun = new AppFun();
        assertEquals(app.getPackageName(), fun.getAppInfo().packageName);
        assertEquals(app.getApplicationInfo().dataDir, fun.getInternalAppDataPath());
        assertEquals(Arrays.asList(activity), fun.getActivityList());
        assertFalse(fun.isAppSystem());
    }

    @Test
    public void convertBytesToTextAndHex() {
        ConvertFun fun = new ConvertFun();
        // "é" takes two bytes in UTF-8, so the text comes back intact only if byteToString decodes
        // as UTF-8.
        byte[] bytes = "héllo".getBytes(StandardCharsets.UTF_8);
        assertEquals("héllo", fun.byteToString(bytes));
        // 0xab is the signed byte -85, but the expected "ab" shows each byte is written as two
        // lowercase digits of its unsigned value.
        assertEquals("01ab7f", fun.byteToHexString(new byte[] {1, (byte) 0xab, 0x7f}));
        assertArrayEquals(new byte[] {1, (byte) 0xab, 0x7f}, fun.hexStringToByte("01ab7f"));
        // Input that is not hex gives null rather than an exception.
        assertNull(fun.hexStringToByte("zz"));
        assertArrayEquals(bytes, fun.inputStreamToByte(fun.byteToInputStream(bytes)));
    }

    @Test
    public void cryptoDigestsAndRoundTrips() {
        CryptoFun fun = new CryptoFun();
        // Known digests of "abc" for MD5, SHA-1 and SHA-256; md5 and sha256 take text, while
        // sha1Bytes takes raw bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", fun.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", fun.sha1Bytes("abc".getBytes()));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", fun.sha256("abc"));
        // The 16-character key gives 16 bytes, an AES-128 key length, and PKCS5 padding fills the
        // 11-byte text to one 16-byte block. The result is text, checked only for being non-empty
        // and for decrypting back.
        String aes = fun.encrypt("0123456789abcdef", "secret text", 1, "AES/ECB/PKCS5Padding");
        assertNotEquals("", aes);
        assertEquals("secret text", fun.decrypt("0123456789abcdef", aes, 1, "AES/ECB/PKCS5Padding"));
        // DES needs an 8-byte key, which "12345678" supplies, and the 4 bytes of "data" are padded
        // to one 8-byte block.
        byte[] des = fun.encryptBytes("12345678".getBytes(), "data".getBytes(), 2, "DES/ECB/PKCS5Padding");
        assertEquals("data", new String(fun.decryptBytes("12345678".getBytes(), des, 2, "DES/ECB/PKCS5Padding")));
        // RC4 test vector: key "Key", plaintext "Plaintext"
        byte[] rc4 = fun.rc4EncryptBytes("Key".getBytes(), "Plaintext".getBytes());
        // RC4 is a stream cipher, so 9 plaintext bytes give 9 ciphertext bytes, which is 18 hex
        // digits.
        assertEquals("bbf316e8d940af0ad3", new ConvertFun().byteToHexString(rc4));
        assertEquals("Plaintext", new String(fun.rc4DecryptBytes("Key".getBytes(), rc4)));
        // The text forms must round trip as well, whatever text encoding rc4Encrypt uses for its
        // output.
        assertEquals("Plaintext", fun.rc4Decrypt("Key", fun.rc4Encrypt("Key", "Plaintext")));
    }

    @Test
    public void deviceInfoAndAndroidIdInAndOutOfProcess() throws Exception {
        FakeJsHook jshook = new FakeJsHook();
        // Registered directly first, so a lookup in the same process can reach the local Stub
        // without parcels.
        core.addService("jshook", jshook);
        assertEquals("a1b2c3", new DeviceFun().getAndroidID());
        // Wrapped this time, so getAndroidID goes through the Proxy and parcels; both paths must
        // yield the fake's fixed id.
        core.addService("jshook", remote(jshook));
        assertEquals("a1b2c3", new DeviceFun().getAndroidID());
        DeviceFun fun = new DeviceFun();
        fun.setClipboard("copied");
        assertEquals("copied", fun.getClipboard());
        assertTrue(fun.getScreenWidth() > 0);
        // Ties DeviceInfo's summary to getSDKVersionCode: the text must contain "API " followed by
        // that number.
        assertTrue(DeviceInfo.describe(app).contains("API " + fun.getSDKVersionCode()));
    }

    @Test
    public void fileOperationsAndZips() throws Exception {
        FileFun fun = new FileFun();
        // This folder does not exist yet, so write must create missing parent folders.
        String dir = tmp.getRoot() + "/files";
        fun.write(dir + "/a.txt", "one\n");
        fun.append(dir + "/a.txt", "two\nthree\n");
        assertEquals("one\ntwo\nthree\n", fun.read(dir + "/a.txt"));
        // readliens returns at most the requested count of lines, here 2 of 3, without their
        // newline characters.
        assertEquals(Arrays.asList("one", "two"), fun.readliens(dir + "/a.txt", 2));
        // The "sub" folder is also missing, so copy creates it; the size check below proves the
        // whole content was copied.
        fun.copy(dir + "/a.txt", dir + "/sub/b.txt");
        assertEquals(fun.getSize(dir + "/a.txt"), fun.readBytes(dir + "/sub/b.txt").length);
        // Zipping the folder stores entries under its name, which is why the unzipped paths below
        // begin with "files/".
        fun.zip(tmp.getRoot() + "/plain.zip", dir);
        fun.zip(tmp.getRoot() + "/locked.zip", dir, "pw");
        // The source folder is removed first, so every later read can only come from the archives.
        fun.delete(dir);
        assertFalse(fun.isExists(dir));
        fun.unzip(tmp.getRoot() + "/plain.zip", tmp.getRoot() + "/out1");
        assertEquals("one\ntwo\nthree\n", fun.read(tmp.getRoot() + "/out1/files/sub/b.txt"));
        // A wrong password makes unzip throw ZipException instead of writing damaged files.
        assertThrows(ZipException.class, () -> fun.unzip(tmp.getRoot() + "/locked.zip", tmp.getRoot() + "/out2", "wrong"));
        fun.unzip(tmp.getRoot() + "/locked.zip", tmp.getRoot() + "/out3", "pw");
        assertTrue(fun.isFile(tmp.getRoot() + "/out3/files/a.txt"));
        // a bare file name is a file of the working folder
        try {
            fun.write("fileFunBareName.txt", "bare");
            assertEquals("bare", fun.read("fileFunBareName.txt"));
        } finally {
            // The bare name lands in the working folder rather than in the temporary one, so it is
            // removed in finally even if an assertion fails.
            fun.delete("fileFunBareName.txt");
        }
    }

    @Test
    public void httpGetAndPostAgainstALocalServer() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // The server answers requests in queue order, one response each; the fourth, a 500, is
            // for the error case.
            server.enqueue(new MockResponse().setBody("got"));
            server.enqueue(new MockResponse().setBody("posted"));
            server.enqueue(new MockResponse().setBody("form"));
            server.enqueue(new MockResponse().setResponseCode(500));
            // Callbacks may arrive on another thread, so results are passed through a queue, and
            // poll waits up to 10 seconds for each one.
            BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
            HttpFun.Callback callback = new HttpFun.Callback() {
                @Override public void success(String success) { results.add("ok " + success); }
                @Override public void error(String error) { results.add("error " + error); }
            };
            String url = server.url("/api").toString();
            HttpFun http = new HttpFun();
            // The JSON parameters are turned into a query string; the space is encoded on the way
            // out and decoded back to "a b" by queryParameter.
            http.get(url, "{\"q\":\"a b\"}", callback);
            assertEquals("ok got", results.poll(10, TimeUnit.SECONDS));
            RecordedRequest get = server.takeRequest();
            assertEquals("GET", get.getMethod());
            assertEquals("a b", get.getRequestUrl().queryParameter("q"));
            // With null parameters, the body string is sent exactly as given.
            http.post(url, null, "{\"k\":1}", callback);
            assertEquals("ok posted", results.poll(10, TimeUnit.SECONDS));
            assertEquals("{\"k\":1}", server.takeRequest().getBody().readUtf8());
            // The trailing true sends a form: fields from both the parameters and the body appear,
            // in an order the test does not fix.
            http.post(url, "{\"a\":\"1\"}", "{\"b\":\"2\"}", callback, true);
            assertEquals("ok form", results.poll(10, TimeUnit.SECONDS));
            String form = server.takeRequest().getBody().readUtf8();
            assertTrue(form, form.contains("a=1") && form.contains("b=2"));
            http.get(url, null, callback);
            // A 500 status reaches error with the text "error", the same text an unusable URL
            // gives.
            assertEquals("error error", results.poll(10, TimeUnit.SECONDS));
            http.get("not a url", null, callback);
            assertEquals("error error", results.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void storageKeepsItemsAcrossInstances() {
        // Anonymous subclasses give separate instances; a value set on one is read through
        // another, so the items do not belong to one instance.
        StorageFun storage = new StorageFun() {};
        storage.set("a", "1");
        storage.set("b", "2");
        storage.del("a");
        StorageFun later = new StorageFun() {};
        // A deleted or missing key reads as an empty string, not null.
        assertEquals("", later.get("a"));
        assertEquals("2", later.get("b"));
        // clear() on the second instance also removes what the first one set.
        later.clear();
        assertEquals("", storage.get("b"));
        // an empty key is refused, and nothing is stored
        assertThrows(IllegalArgumentException.class, () -> storage.set("", "x"));
        // The refused call must not leave a "_storage_" file in the app's databases folder.
        assertFalse(new File(RuntimeFun.appInfo.dataDir + "/databases/_storage_").exists());
    }

    @Test
    public void viewLookupByTextOnTheTrackedActivity() {
        // The newest activity becomes the tracked one, so ViewFun searches its view tree.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setText("Hello script");
        Button ok = new Button(activity);
        ok.setText("OK");
        root.addView(label);
        root.addView(ok);
        activity.setContentView(root);
        ViewFun fun = new ViewFun();
        // Matching is by part of the text: "script" finds "Hello script", and "OK" below finds
        // only the button.
        assertEquals(Arrays.asList(label), fun.findViewByText("script"));
        assertEquals(Arrays.asList(ok), fun.findViewByText("OK"));
        assertEquals(1, fun.findViewPositionByText("Hello").size());
        List<String> ran = new ArrayList<>();
        // The test runs on the main thread, so the callback runs before runOnUiThread returns,
        // which the check below relies on without idling the looper.
        fun.runOnUiThread(new ViewFun.Callback() {
            @Override public void run() { ran.add("ran"); }
        });
        assertEquals(Arrays.asList("ran"), ran);
    }

    @Test
    public void globalAndDialogReachTheJshookService() {
        FakeJsHook jshook = new FakeJsHook();
        // Only the wrapped fake is registered here, so every global and dialog call below goes
        // through parcels.
        core.addService("jshook", remote(jshook));
        List<String> got = new ArrayList<>();
        GlobalFun global = new GlobalFun();
        global.toast("hi");
        global.notify("T", "text", "open", "{}");
        global.notifycancel("1");
        global.alert("careful");
        global.confirm("sure?", new GlobalFun.Callback() {
            @Override public void ok() { got.add("confirmed"); }
        });
        new DialogFun().input("Name", "bob", new DialogFun.Callback() {
            @Override public void ok(String text) { got.add("input " + text); }
        });
        // The fake's record follows the script's call order, which shows that each call reached
        // "jshook" before the next one was made.
        assertEquals(Arrays.asList("toast hi", "notify T text open {}", "cancel 1", "alert careful",
                "confirm sure?", "input Name bob"), jshook.calls);
        // The fake answers input with the content plus "!", so "bob!" proves the script's callback
        // was called back through the binder.
        assertEquals(Arrays.asList("confirmed", "input bob!"), got);
    }

    @Test
    public void modMenuFromTheBuilderThroughTheBinderToThePanel() throws Exception {
        // Overlay permission is granted so that the menu panel can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        // panels is static; clearing it makes the lookup below find only this test's panel.
        ModMenu.panels.clear();
        List<String> changes = new ArrayList<>();
        ModmenuFun menu = new ModmenuFun();
        menu.create("Menu", "[{\"id\":\"sw\",\"type\":\"switch\",\"title\":\"On\"}]", new ModmenuFun.Callback() {
            @Override public void onchange(String data) { changes.add(data); }
        });
        // Panels are grouped under this process's id as text; the first panel of that group is the
        // one just created.
        waitUntil(() -> ModMenu.panels.get(String.valueOf(android.os.Process.myPid())) != null);
        MenuPanel panel = ModMenu.panels.get(String.valueOf(android.os.Process.myPid())).values().iterator().next();
        Switch sw = (Switch) panel.getViews().get("sw");
        // A script-side update reaches the switch asynchronously, so the test waits rather than
        // checking at once.
        menu.update("sw", true);
        waitUntil(sw::isChecked);
        // A change made on the panel travels back to the script's onchange as JSON holding the id,
        // the type and the new value.
        sw.setChecked(false);
        waitUntil(() -> changes.contains("{\"id\":\"sw\",\"type\":\"switch\",\"val\":false}"));
        // the builder's own check refuses an empty title or options
        assertThrows(IllegalArgumentException.class, () -> menu.create("", "[]", null));
        assertThrows(IllegalArgumentException.class, () -> menu.create("Menu", "", null));
    }

    /** Runs the main looper until [done] holds (20 s at most). */
    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A fixed deadline of 20 seconds, after which the wait fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs the tasks posted to the main looper; the short sleep gives background
            // threads time to post more.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Wraps a binder so that callers get no local object and go through its Proxy and parcels. */
    static IBinder remote(IBinder target) {
        // attachInterface is never called on this Binder, so queryLocalInterface finds nothing and
        // asInterface builds a Proxy; each transaction is then passed to the target's transact,
        // which unpacks the parcels.
        return new Binder() {
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    /** Test side of the app's "jshook" service: records each call, answers dialogs at once. */
    static class FakeJsHook extends JsHookInterface.Stub {
        /**
         * Calls are recorded as text in arrival order for tests to compare.
         */
        final List<String> calls = new ArrayList<>();
        @Override public void showlogfloat() { calls.add("logfloat"); }
        @Override public void notify(String title, String text, String action, String args) { calls.add("notify " + title + " " + text + " " + action + " " + args); }
        @Override public void notifycancel(String tag) { calls.add("cancel " + tag); }
        /**
         * Answers straight away with the content plus "!", so a test can tell the answer apart
         * from what was sent.
         */
        @Override public void input(String title, InputCallback call, String content) { calls.add("input " + title + " " + content); call.ok(content + "!"); }
        /**
         * A fixed id that getAndroidID must return on both the local and the parcelled path.
         */
        @Override public String getAndroidId() { return "a1b2c3"; }
        @Override public void execute(String msg) { calls.add("execute " + msg); }
        @Override public void toast(String msg) { calls.add("toast " + msg); }
        @Override public void alert(String msg) { calls.add("alert " + msg); }
        /**
         * Runs the task at once, as if the user confirmed, which fires the script's ok callback.
         */
        @Override public void confirm(String msg, CancellableTask call) { calls.add("confirm " + msg); call.invoke(); }
        @Override public void showMessage(String msg) { calls.add("message " + msg); }
    }
}
