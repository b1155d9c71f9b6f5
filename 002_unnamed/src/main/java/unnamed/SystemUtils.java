/*
 * Groups unrelated helpers that share only static constant tables and singletons, none of which
 * these methods write. The helpers cover named-pipe streams that connect a shell command to a Java
 * InputStream or OutputStream, coroutine delay, resume and exception dispatch, and binary searches
 * with a hash-sorted map lookup. They also cover varint, CRC32 and hex byte utilities, sRGB and
 * CIE lightness colour maths, and a chooser that turns requested Android permissions into the
 * settings Intent to open. The instance side is a strategy object whose int type decides how
 * transform treats a resource, and it also encodes ByteBuffers into files. The two pipe openers
 * rely on call order: the shell job is queued before a background open is started and awaited for
 * at most 250 ms.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import kotlin.jvm.internal.Intrinsics;

/**
 * Instances differ only in type, which transform reads to choose between passing a resource
 * through and copying its bytes. Every static helper below works without an instance.
 */
public class SystemUtils implements Observer, ResourceTranscoder, EmptyMarker2, Encoder, Callbacks {
    /**
     * Shared instances are built with types 0, 3, 9 and 11. Only 11 changes the path taken in
     * transform; every other value takes the byte-copying branch.
     */
    public static final SystemUtils ZERO = new SystemUtils(0);
    /**
     * Row i of each 3x3 matrix gives output component i as the dot product of that row with the
     * three input components.
     */
    public static final float[][] XYZ_TO_CAM16RGB = {{0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] CAM16RGB_TO_XYZ = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * Reference white X, Y, Z on a 0..100 scale with Y = 100. labToArgb multiplies its relative x,
     * y, z by these, which puts Y on the same 0..100 scale that srgbToLinear produces.
     */
    public static final float[] D65_WHITE = {95.047F, 100.0F, 108.883F};
    public static final float[][] SRGB_TO_XYZ = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    /**
     * Zero-length arrays can't change, so one shared instance serves every caller that needs an
     * empty array.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final SystemUtils TYPE_THREE = new SystemUtils(3);
    public static final NamedSymbol REMOVED_TASK = new NamedSymbol("REMOVED_TASK", 2);
    public static final NamedSymbol CLOSED_EMPTY = new NamedSymbol("CLOSED_EMPTY", 2);
    public static final byte[] SINGLE_BYTE = new byte[1];
    public static final AndroidUtils ANDROID_UTILS = new AndroidUtils();
    /**
     * Index n holds the uppercase digit for value n, so for 0..15 this table is the inverse of
     * hexDigitValue.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F'};
    public static final PermissionChecker PERMISSION_CHECKER = new PermissionChecker();
    public static final SystemUtils TYPE_NINE = new SystemUtils(9);
    public static final String[] FORM_TAGS = {"input", "keygen", "object", "select", "textarea"};
    public static final SystemUtils UNIT_TRANSCODER = new SystemUtils(11);
    /**
     * Read only by transform: 11 returns the resource unchanged and any other value copies out its
     * bytes.
     */
    public final int type;

    public SystemUtils(int type) {
        this.type = type;
    }

    /**
     * Opens a stream that reads the command's path through a temporary named pipe rather than
     * opening the file directly. The path must pass the shell tests before any pipe is made. Every
     * failure surfaces as FileNotFoundException, either the original one or one whose cause is the
     * underlying error.
     */
    public static InputStream openReadFifo(ShellCommand shellCommand) throws FileNotFoundException {
        byte[] bs = ShellIo.BYTES;
        // Uses the shell's -d and -r tests, so a directory, or a path that is missing or not
        // readable, is rejected before a pipe is created.
        if (shellCommand.check("[ -d @@ ]") || !shellCommand.check("[ -r @@ ]")) {
            throw new FileNotFoundException("No such file or directory: " + shellCommand.getPath());
        }
        File file = null;
        InputStream stream;
        try {
            // createTempFile reserves a unique name. The file is then deleted because mkfifo fails
            // when the path already exists, and the pipe node is created in its place.
            File fifo = File.createTempFile("libsu-fifo-", null);
            fifo.delete();
            Os.mkfifo(fifo.getPath(), 420);
            // file is set only once the pipe exists. The catch blocks then delete it only if there
            // is something to delete, and a failed createTempFile leaves nothing to remove.
            file = fifo;
            // The job holding the command and the pipe is queued before the open task runs.
            // Opening one end of a FIFO blocks until the other end is opened too, so the open
            // needs a peer.
            ShellUtils.getScriptBuildUtil().add(new FifoReadJob(shellCommand, fifo));
            FutureTask task = new FutureTask<>(new FifoTask(1, fifo));
            PreferenceHooks.executor.execute(task);
            // The blocking open runs on the executor so the wait can be bounded. A
            // TimeoutException after 250 ms is not a FileNotFoundException, so it ends up wrapped
            // as "Cannot open fifo".
            stream = (InputStream) task.get(250L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            // A FileNotFoundException raised directly, or as the cause of the ExecutionException
            // from task.get, is rethrown as is so its message reaches the caller. Anything else is
            // wrapped with the original as cause.
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            }
            Throwable cause = e.getCause();
            if (cause instanceof FileNotFoundException) {
                throw (FileNotFoundException) cause;
            }
            throw (FileNotFoundException) new FileNotFoundException("Cannot open fifo").initCause(e);
        } catch (Error e) {
            if (file != null) {
                file.delete();
            }
            throw e;
        }
        // Unlinking the pipe's name after both ends are open leaves the returned stream working
        // and removes the node from the temp directory.
        file.delete();
        return stream;
    }

    /**
     * Fills in EditorInfo.hintText from the nearest ancestor that is a HintProvider, and only when
     * a connection exists and no hint is set yet. The walk stops at the first provider, even if
     * its hint is null, or at the first parent that is not a View, such as the view root.
     */
    public static void applyHintFromParent(EditorInfo info, InputConnection connection, TextView view) {
        if (connection != null && info.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof HintProvider) {
                    info.hintText = ((HintProvider) parent).getHint();
                    return;
                }
            }
        }
    }

    /**
     * Suspends the caller for timeMillis. Zero or negative values return UnitValue.INSTANCE at
     * once without suspending. The delay comes from the context's interceptor when it is
     * DelayCapable, and otherwise from DefaultDelayProvider.DELAY.
     */
    public static final Object delay(long timeMillis, Resumable resumable) {
        if (timeMillis > 0L) {
            CancellableResumable cancellable = new CancellableResumable<>(ViewBindings.intercepted(resumable));
            cancellable.initCancellability();
            // Long.MAX_VALUE schedules no resume at all, so the coroutine stays suspended until
            // something else, such as cancellation, completes it.
            if (timeMillis < Long.MAX_VALUE) {
                CoroutineContext2.Element element = cancellable.context.get(DispatchInterceptor.Key.KEY);
                DelayCapable delayCapable;
                if (element instanceof DelayCapable) {
                    delayCapable = (DelayCapable) element;
                } else {
                    delayCapable = null;
                }
                (delayCapable == null ? DefaultDelayProvider.DELAY : delayCapable)
                        .scheduleResumeAfterDelay(timeMillis, cancellable);
            }
            // COROUTINE_SUSPENDED is passed up so the caller suspends too. Any other result means
            // the wait already finished, and the method returns UnitValue.INSTANCE.
            Object result = cancellable.getResult();
            if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Searches the first size entries of an ascending array. It returns the index of a match, or
     * ~insertionPoint when there is none. With duplicates, any one matching index may come back.
     * Example: [1, 3, 5], size 3, value 4 narrows to low = 2 and returns ~2 = -3.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // + binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift gives
            // the right midpoint even if the int sum overflows.
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // ~low is always negative, even when low is 0, so callers tell found from not found by
        // sign and recover the insertion point as ~result.
        return ~low;
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableManager.get().getDrawable(context, id);
    }

    /**
     * Delivers a completed cancellable's outcome to delegate: a failure built from the exceptional
     * result if there is one, and otherwise the successful value. undispatched resumes the inner
     * continuation on the current thread under the continuation's thread context, while false goes
     * through delegate.resumeWith.
     */
    public static final void resume(CancellableResumable cancellable, Resumable delegate, boolean undispatched) {
        Object state = cancellable.takeState();
        Throwable e = cancellable.getExceptionalResult(state);
        Object result;
        if (e != null) {
            result = Failures.createFailure(e);
        } else {
            result = cancellable.getSuccessfulResult(state);
        }
        if (undispatched) {
            // In the undispatched path, delegate must be a DispatchedResumable, or the cast throws
            // ClassCastException.
            DispatchedResumable dispatched = (DispatchedResumable) delegate;
            ContinuationFrame frame = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            CoroutineContext2 context = frame.context;
            Intrinsics.checkNotNull(context);
            // Installs the coroutine's thread-context elements for the duration of the resume. The
            // returned old value is what restoreThreadContext needs to put the thread back.
            Object oldValue = ThreadContexts.updateThreadContext(context, countOrElement);
            UndispatchedCompletion completion;
            if (oldValue != ThreadContexts.NO_THREAD_ELEMENTS) {
                completion = IdentityHelper.updateUndispatchedCompletion(frame, context);
            } else {
                completion = null;
            }
            try {
                dispatched.continuation.resumeWith(result);
            } catch (Throwable e1) {
                if (completion != null) {
                    throw null;
                }
                // The saved context is restored before a failure from resumeWith is rethrown, so
                // the thread does not keep the coroutine's elements after it leaves.
                ThreadContexts.restoreThreadContext(context, oldValue);
                throw e1;
            }
            if (completion != null) {
                throw null;
            }
            ThreadContexts.restoreThreadContext(context, oldValue);
            return;
        }
        // The dispatched path leaves any thread switching or context handling to the delegate's
        // own resumeWith.
        delegate.resumeWith(result);
    }

    /**
     * Counts the 7-bit groups needed to encode value, at least 1. Examples: 0 and 127 give 1; 128 and
     * 300 give 2. The loop ends only when the arithmetic shift reaches 0, so value must be
     * non-negative.
     */
    public static int varintSize(long value) {
        int size = 0;
        do {
            size++;
            value >>= 7;
        } while (value != 0);
        return size;
    }

    /**
     * Uses the same pipe scheme as openReadFifo, for writing. append selects appending over truncating.
     */
    public static OutputStream openWriteFifo(ShellCommand shellCommand, boolean append) throws FileNotFoundException {
        byte[] bs = ShellIo.BYTES;
        if (shellCommand.check("[ -d @@ ]")) {
            throw new FileNotFoundException(shellCommand.getPath() + " is not a file but a directory");
        }
        // Block and character devices take the -b and -c tests. They can't be appended to with >>,
        // so they take the overwrite path below.
        if (shellCommand.check("[ -b @@ ]") || shellCommand.check("[ -c @@ ]")) {
            append = false;
        }
        // In append mode the path must be writable, or, if it does not exist, creatable by an
        // empty write. If neither shell command succeeds, nothing else is attempted.
        if (append && !shellCommand.check("[ -w @@ ]") && !shellCommand.check("[ ! -e @@ ] && echo -n > @@")) {
            throw new FileNotFoundException("Cannot write to file " + shellCommand.getPath());
        }
        // Appending must keep the existing content, so only truncate when overwriting
        if (!append && !shellCommand.check("echo -n > @@")) {
            throw new FileNotFoundException("Failed to clear file " + shellCommand.getPath());
        }
        // The chosen redirect operator is passed into the shell job, so the pipe's data is
        // appended or written over the cleared file.
        String redirect = append ? " >> " : " > ";
        File file = null;
        OutputStream stream;
        try {
            File fifo = File.createTempFile("libsu-fifo-", null);
            fifo.delete();
            Os.mkfifo(fifo.getPath(), 420);
            file = fifo;
            ShellUtils.getScriptBuildUtil().add(new JavaType(fifo, redirect, shellCommand, 3));
            // FifoTask 0 opens the write end here, while the read side uses 1. The timeout and
            // cleanup rules match openReadFifo.
            FutureTask task = new FutureTask<>(new FifoTask(0, fifo));
            PreferenceHooks.executor.execute(task);
            stream = (OutputStream) task.get(250L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            }
            Throwable cause = e.getCause();
            if (cause instanceof FileNotFoundException) {
                throw (FileNotFoundException) cause;
            }
            throw (FileNotFoundException) new FileNotFoundException("Cannot open fifo").initCause(e);
        } catch (Error e) {
            if (file != null) {
                file.delete();
            }
            throw e;
        }
        file.delete();
        return stream;
    }

    /**
     * Returns true only when the list is non-empty and every entry is granted according to
     * PERMISSION_CHECKER. An empty list gives false, and a non-String entry throws
     * ClassCastException.
     */
    public static boolean allPermissionsHandled(Context context, List list) {
        if (!list.isEmpty()) {
            for (Object permission : list) {
                if (!PERMISSION_CHECKER.isGranted(context, (String) permission, true)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // The CRC32 of the range is stored little-endian at crcOffset
    public static boolean checkCrc32(byte[] bs, int offset, int length, int crcOffset) {
        // Example: a CRC of 0x12345678 must appear as bytes 0x78, 0x56, 0x34, 0x12 starting at
        // crcOffset.
        CRC32 crc = new CRC32();
        crc.update(bs, offset, length);
        long value = crc.getValue();
        for (int i = 0; i < 4; i++) {
            // >>> i * 8 moves byte i of the CRC to the bottom, and the cast to byte keeps only
            // those 8 bits for a signed comparison with the stored byte.
            if ((byte) (int) (value >>> i * 8) != bs[crcOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses the Intent that sends the user to grant the given permissions. It drops permissions
     * above this SDK and grouped ones already covered, then handles a single remaining permission
     * with its own settings screen. For several it uses intentFor(context, remaining). Most
     * special branches fall back to intentFor(context, null) when their preferred Intent cannot be
     * resolved.
     */
    public static Intent buildPermissionIntent(Context context, ArrayList permissions) {
        String[] propertyKeys = IdentityHelper.PROPERTY_KEYS;
        if (permissions.isEmpty()) {
            return ViewBindings.intentFor(context, null);
        }
        // The loop iterates over permissions and removes from this copy, so the removals can't
        // cause a ConcurrentModificationException.
        ArrayList<String> remaining = new ArrayList<>(permissions);
        for (Object item : permissions) {
            String permission = (String) item;
            // Permissions that need a newer SDK than this device runs are dropped and never
            // requested.
            if (TimeUtil.minSdk(permission) > Build.VERSION.SDK_INT) {
                remaining.remove(permission);
            } else {
                // For a permission with a group, if it or any group member is in PERMISSION_SET,
                // the whole group leaves remaining. Example: a group [A, B] with B in the set
                // removes both A and B, even when only A was requested.
                List list = PermissionUtil2.toList((String[]) TimeUtil.PERMISSION_GROUPS.get(permission));
                if (!list.isEmpty()) {
                    boolean contained = PermissionUtil2.containsString(TimeUtil.PERMISSION_SET, permission);
                    if (!contained) {
                        for (Object member : list) {
                            if (PermissionUtil2.containsString(TimeUtil.PERMISSION_SET, (String) member)) {
                                contained = true;
                                break;
                            }
                        }
                    }
                    if (contained) {
                        remaining.removeAll(list);
                    }
                }
            }
        }
        // When every permission was filtered out, the generic page with no list is returned.
        if (remaining.isEmpty()) {
            return ViewBindings.intentFor(context, null);
        }
        // One remaining permission gets a dedicated screen. Each of the following branches checks
        // the API level, builds the settings action, often with this package's data URI, and falls
        // back to the generic page if nothing resolves it.
        if (remaining.size() == 1) {
            String permission = remaining.get(0);
            if (PermissionUtil2.matches(permission, "android.permission.POST_NOTIFICATIONS")) {
                return ViewBindings.notificationIntent(context);
            }
            if (PermissionUtil2.matches(permission, "android.permission.SCHEDULE_EXACT_ALARM")) {
                if (!PermissionUtil.isAtLeastS()) {
                    return ViewBindings.intentFor(context, null);
                }
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(PermissionUtil2.packageUri(context));
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                if (!PermissionUtil.isAtLeastR()) {
                    return ViewBindings.intentFor(context, null);
                }
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(PermissionUtil2.packageUri(context));
                // The first action is tried with this package's data URI. The fallback action
                // carries no data, and if it also fails to resolve, the generic page is used.
                if (!PermissionUtil2.canResolve(context, intent)) {
                    intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                }
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                if (!PermissionUtil.isAtLeastO()) {
                    return ViewBindings.intentFor(context, null);
                }
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                intent.setData(PermissionUtil2.packageUri(context));
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.PICTURE_IN_PICTURE")) {
                if (!PermissionUtil.isAtLeastO()) {
                    return ViewBindings.intentFor(context, null);
                }
                Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                intent.setData(PermissionUtil2.packageUri(context));
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            }
            String[] vendorBrands = IdentityHelper.VENDOR_BRANDS;
            // On a ROM where isCompatibleRom holds, a legacy one gets the package intent with the
            // generic page attached, and any other gets the generic page alone.
            if (PermissionUtil2.matches(permission, "com.android.permission.GET_INSTALLED_APPS")) {
                if (IdentityHelper.isCompatibleRom()) {
                    return AndroidUtils.attachSubIntent(IdentityHelper.isLegacyRom() ? ViewBindings.packageIntent(context) : null, ViewBindings.intentFor(context, null));
                }
                return ViewBindings.intentFor(context, null);
            } else if (PermissionUtil2.matches(permission, "android.permission.SYSTEM_ALERT_WINDOW")) {
                if (PermissionUtil.isAtLeastM()) {
                    // A non-empty vendor OS version property first tries the standard
                    // overlay-permission action.
                    if (!TextUtils.isEmpty(PermissionUtil2.getSystemProperty("ro.mi.os.version.name"))) {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        // The package data URI is added only below R. From R on, this action opens
                        // the overall list without it.
                        if (!PermissionUtil.isAtLeastR()) {
                            intent.setData(PermissionUtil2.packageUri(context));
                        }
                        if (PermissionUtil2.canResolve(context, intent)) {
                            return intent;
                        }
                    }
                    // The app-level overlay screen is skipped only when R or later,
                    // isCompatibleRom and isLegacyRom all hold. In that case the package intent is
                    // used with the generic page attached.
                    if (!PermissionUtil.isAtLeastR() || !IdentityHelper.isCompatibleRom() || !IdentityHelper.isLegacyRom()) {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        if (!PermissionUtil.isAtLeastR()) {
                            intent.setData(PermissionUtil2.packageUri(context));
                        }
                        if (PermissionUtil2.canResolve(context, intent)) {
                            return intent;
                        }
                        return ViewBindings.intentFor(context, null);
                    }
                    return AndroidUtils.attachSubIntent(ViewBindings.packageIntent(context), ViewBindings.intentFor(context, null));
                } else if (!TextUtils.isEmpty(PermissionUtil2.getSystemProperty("ro.build.version.emui"))) {
                    Intent addViewMonitor = new Intent();
                    addViewMonitor.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                    Intent notificationManagement = new Intent();
                    notificationManagement.setClassName("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
                    // getLaunchIntentForPackage can return null. An unresolvable launch intent is
                    // dropped so it is never attached.
                    Intent systemManager = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
                    if (!PermissionUtil2.canResolve(context, systemManager)) {
                        systemManager = null;
                    }
                    String brand = Build.BRAND.toLowerCase();
                    String manufacturer = Build.MANUFACTURER.toLowerCase();
                    String version;
                    // The version is read from the property that matches the device's brand or
                    // manufacturer. Each brand list is tried in order, and the first match
                    // decides.
                    if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.EMUI_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.build.version.emui");
                        // Example: "A_3.0.1" splits on "_" into two parts, and version becomes
                        // "3.0.1". A value with no underscore only loses the leading word and any
                        // following whitespace.
                        String[] split = version.split("_");
                        if (split.length > 1) {
                            version = split[1];
                        } else if (version.contains("EmotionUI")) {
                            version = version.replaceFirst("EmotionUI\\s*", "");
                        }
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.VIVO_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.vivo.os.build.display.id");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.INCREMENTAL_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.build.version.incremental");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.PROPERTY_BRANDS)) {
                        // First non-empty value among the candidate property keys
                        version = "";
                        // Only the first two entries of propertyKeys are read. The first non-empty
                        // value wins, and "" remains if both are empty.
                        for (int index = 0; index < 2; index++) {
                            String value = PermissionUtil2.getSystemProperty(propertyKeys[index]);
                            if (!TextUtils.isEmpty(value)) {
                                version = value;
                                break;
                            }
                        }
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.LETV_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.letv.release.version");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.MIUI_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.build.uiversion");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.MIFAVOR_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.build.MiFavor_version");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.ROM_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.rom.version");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.ROM_ID_BRANDS)) {
                        version = PermissionUtil2.getSystemProperty("ro.build.rom.id");
                    } else if (IdentityHelper.matchesBrand(brand, manufacturer, vendorBrands)) {
                        String[] altPropertyKeys = IdentityHelper.ALT_PROPERTY_KEYS;
                        version = "";
                        for (int index = 0; index < 2; index++) {
                            String value = PermissionUtil2.getSystemProperty(altPropertyKeys[index]);
                            if (!TextUtils.isEmpty(value)) {
                                version = value;
                                break;
                            }
                        }
                    } else {
                        version = PermissionUtil2.getSystemProperty("");
                    }
                    // A null version counts as "". For versions starting with "3.0",
                    // notificationManagement is the outer intent with addViewMonitor attached;
                    // otherwise the order is reversed. The systemManager launch intent and intentFor
                    // are attached after either.
                    if ((version != null ? version : "").startsWith("3.0")) {
                        if (!PermissionUtil2.canResolve(context, notificationManagement)) {
                            notificationManagement = null;
                        }
                        if (PermissionUtil2.canResolve(context, addViewMonitor)) {
                            notificationManagement = AndroidUtils.attachSubIntent(notificationManagement, addViewMonitor);
                        }
                    } else {
                        if (!PermissionUtil2.canResolve(context, addViewMonitor)) {
                            addViewMonitor = null;
                        }
                        if (PermissionUtil2.canResolve(context, notificationManagement)) {
                            addViewMonitor = AndroidUtils.attachSubIntent(addViewMonitor, notificationManagement);
                        }
                        notificationManagement = addViewMonitor;
                    }
                    // The system-manager launch intent, if it resolves, is attached after
                    // whichever pair came first.
                    if (PermissionUtil2.canResolve(context, systemManager)) {
                        notificationManagement = AndroidUtils.attachSubIntent(notificationManagement, systemManager);
                    }
                    return AndroidUtils.attachSubIntent(notificationManagement, ViewBindings.intentFor(context, null));
                } else if (IdentityHelper.isCompatibleRom()) {
                    return AndroidUtils.attachSubIntent(IdentityHelper.isLegacyRom() ? ViewBindings.packageIntent(context) : null, ViewBindings.intentFor(context, null));
                } else {
                    // i runs over the first two propertyKeys entries. A non-empty value at either
                    // index returns the vendor permission chain. Once i reaches 2 with both empty,
                    // the remaining vendor and brand checks run.
                    int i = 0;
                    while (true) {
                        if (i >= 2) {
                            // A non-empty display-id property selects the vendor security app's
                            // launch intent, if it resolves, ahead of the generic page.
                            if (!TextUtils.isEmpty(PermissionUtil2.getSystemProperty("ro.vivo.os.build.display.id"))) {
                                Intent iqooSecure = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                                if (!PermissionUtil2.canResolve(context, iqooSecure)) {
                                    iqooSecure = null;
                                }
                                return AndroidUtils.attachSubIntent(PermissionUtil2.canResolve(context, iqooSecure) ? iqooSecure : null, ViewBindings.intentFor(context, null));
                            }
                            String brand = Build.BRAND.toLowerCase();
                            String manufacturer = Build.MANUFACTURER.toLowerCase();
                            // Brands in APP_OPS_BRANDS get the platform AppOps details activity
                            // for this package, passed both as data and as fragment args.
                            if (IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.APP_OPS_BRANDS)) {
                                Intent appOpsDetails = new Intent();
                                appOpsDetails.setClassName("com.android.settings", "com.android.settings.Settings$AppOpsDetailsActivity");
                                Bundle bundle = new Bundle();
                                bundle.putString("package", context.getPackageName());
                                appOpsDetails.putExtra(":settings:show_fragment_args", bundle);
                                appOpsDetails.setData(PermissionUtil2.packageUri(context));
                                if (!PermissionUtil2.canResolve(context, appOpsDetails)) {
                                    appOpsDetails = null;
                                }
                                return AndroidUtils.attachSubIntent(appOpsDetails, ViewBindings.intentFor(context, null));
                            } else if (!IdentityHelper.matchesBrand(brand, manufacturer, IdentityHelper.SMARTISAN_BRANDS) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                return ViewBindings.intentFor(context, null);
                            } else {
                                // Tries an action, then an explicit activity, then two launch
                                // intents. The first that resolves is kept, and null means none of
                                // them did.
                                Intent smartisanSecurity = new Intent("com.smartisanos.security.action.PACKAGE_OVERVIEW");
                                if (!PermissionUtil2.canResolve(context, smartisanSecurity)) {
                                    smartisanSecurity = new Intent();
                                    smartisanSecurity.setClassName("com.smartisanos.security", "com.smartisanos.security.PackagesOverview");
                                    if (!PermissionUtil2.canResolve(context, smartisanSecurity)) {
                                        smartisanSecurity = context.getPackageManager().getLaunchIntentForPackage("com.smartisanos.security");
                                        if (!PermissionUtil2.canResolve(context, smartisanSecurity)) {
                                            smartisanSecurity = context.getPackageManager().getLaunchIntentForPackage("com.smartisanos.securitycenter");
                                            if (!PermissionUtil2.canResolve(context, smartisanSecurity)) {
                                                smartisanSecurity = null;
                                            }
                                        }
                                    }
                                }
                                return AndroidUtils.attachSubIntent(smartisanSecurity, ViewBindings.intentFor(context, null));
                            }
                        } else if (!TextUtils.isEmpty(PermissionUtil2.getSystemProperty(propertyKeys[i]))) {
                            Intent oppoPermissions = new Intent("com.oppo.safe.permission.PermissionTopActivity");
                            Intent safeCenter = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
                            if (!PermissionUtil2.canResolve(context, safeCenter)) {
                                safeCenter = context.getPackageManager().getLaunchIntentForPackage("com.color.safecenter");
                                if (!PermissionUtil2.canResolve(context, safeCenter)) {
                                    safeCenter = context.getPackageManager().getLaunchIntentForPackage("com.oplus.safecenter");
                                    if (!PermissionUtil2.canResolve(context, safeCenter)) {
                                        safeCenter = null;
                                    }
                                }
                            }
                            if (!PermissionUtil2.canResolve(context, oppoPermissions)) {
                                oppoPermissions = null;
                            }
                            return AndroidUtils.attachSubIntent(PermissionUtil2.canResolve(context, safeCenter) ? AndroidUtils.attachSubIntent(oppoPermissions, safeCenter) : oppoPermissions, ViewBindings.intentFor(context, null));
                        } else {
                            i++;
                        }
                    }
                }
            } else if (PermissionUtil2.matches(permission, "android.permission.WRITE_SETTINGS")) {
                if (!PermissionUtil.isAtLeastM()) {
                    return ViewBindings.intentFor(context, null);
                }
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(PermissionUtil2.packageUri(context));
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.ACCESS_NOTIFICATION_POLICY")) {
                if (!PermissionUtil.isAtLeastM()) {
                    return ViewBindings.intentFor(context, null);
                }
                // From N the per-app detail screen is used with the package URI. Devices where
                // isVivoRom holds, or whose brand or manufacturer matches vendorBrands, get the
                // general list action without data instead.
                if (PermissionUtil.isAtLeastN()) {
                    Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS");
                    intent.setData(PermissionUtil2.packageUri(context));
                    if (IdentityHelper.isVivoRom() || IdentityHelper.matchesBrand(Build.BRAND.toLowerCase(), Build.MANUFACTURER.toLowerCase(), vendorBrands)) {
                        intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    }
                    if (!PermissionUtil2.canResolve(context, intent)) {
                        return ViewBindings.intentFor(context, null);
                    }
                    return intent;
                }
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
                if (!PermissionUtil.isAtLeastM()) {
                    return ViewBindings.intentFor(context, null);
                }
                // The per-app battery-optimisation request comes first. If it doesn't resolve, the
                // general optimisation list is tried without data.
                Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                intent.setData(PermissionUtil2.packageUri(context));
                if (!PermissionUtil2.canResolve(context, intent)) {
                    intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                }
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.PACKAGE_USAGE_STATS")) {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                // The usage-access screen gets the package URI only from N on. Below that the
                // action opens without data.
                if (PermissionUtil.isAtLeastN()) {
                    intent.setData(PermissionUtil2.packageUri(context));
                }
                if (!PermissionUtil2.canResolve(context, intent)) {
                    return ViewBindings.intentFor(context, null);
                }
                return intent;
            } else if (PermissionUtil2.matches(permission, "android.permission.NOTIFICATION_SERVICE")) {
                // Uses the same notification settings intent as POST_NOTIFICATIONS, with no API
                // check.
                return ViewBindings.notificationIntent(context);
            } else {
                if (PermissionUtil2.matches(permission, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                    Intent intent = null;
                    // Below R, or with no unique listener entry, intent stays null and the general
                    // listener settings action is used.
                    if (PermissionUtil.isAtLeastR()) {
                        Session session = PermissionUtil2.sessionFor(context);
                        // Only a single declared listener service can be targeted directly
                        Session.Entry listenerEntry = null;
                        if (session != null) {
                            ArrayList entries = session.entries;
                            int size = entries.size();
                            for (int index = 0; index < size; index++) {
                                Session.Entry entry = (Session.Entry) entries.get(index);
                                if (!TextUtils.equals(entry.permission,
                                        "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                                    continue;
                                }
                                // A second entry with this permission clears the choice and stops
                                // the scan, so the detail screen is used only when exactly one
                                // listener is declared.
                                if (listenerEntry != null) {
                                    listenerEntry = null;
                                    break;
                                }
                                listenerEntry = entry;
                            }
                        }
                        if (listenerEntry != null) {
                            Intent detailIntent = new Intent("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS");
                            // The component name is built from this package and the entry's value
                            // as class name, then flattened into the string form the extra takes.
                            detailIntent.putExtra("android.provider.extra.NOTIFICATION_LISTENER_COMPONENT_NAME", new ComponentName(context, listenerEntry.value).flattenToString());
                            if (!PermissionUtil2.canResolve(context, detailIntent)) {
                                detailIntent = null;
                            }
                            intent = detailIntent;
                        }
                    }
                    if (intent == null) {
                        intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    }
                    if (!PermissionUtil2.canResolve(context, intent)) {
                        return ViewBindings.intentFor(context, null);
                    }
                    return intent;
                } else if (!PermissionUtil2.matches(permission, "android.permission.BIND_VPN_SERVICE")) {
                    // Any other single permission goes to the generic page with just that
                    // permission in the list.
                    return ViewBindings.intentFor(context, Collections.singletonList(permission));
                } else {
                    // VpnService.prepare returns null when the app is already prepared. That
                    // result goes through the same canResolve check before falling back.
                    Intent prepare = VpnService.prepare(context);
                    if (!PermissionUtil2.canResolve(context, prepare)) {
                        return ViewBindings.intentFor(context, null);
                    }
                    return prepare;
                }
            }
        }
        // Two or more remaining permissions go to the generic page together.
        return ViewBindings.intentFor(context, remaining);
    }

    /**
     * Converts an 8-bit sRGB channel to linear light on a 0..100 scale, using the linear segment
     * at or below 0.04045 and the 2.4 power curve above it. Example: 10 gives 10 / 255 = 0.0392,
     * divided by 12.92 and times 100 = 0.304, and 255 gives 100.
     */
    public static float srgbToLinear(int channel) {
        float fraction = channel / 255.0f;
        return (fraction <= 0.04045f ? fraction / 12.92f : (float) Math.pow((fraction + 0.055f) / 1.055f, 2.4000000953674316)) * 100.0f;
    }

    public static void printStackTraceToString(Exception exc) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exc.printStackTrace(printWriter);
        printWriter.flush();
        Intrinsics.checkNotNullExpressionValue(stringWriter.toString(), "toString(...)");
    }

    /**
     * Tests bit index of value. value is sign-extended to long, so use index in 0..7. Example:
     * index = 7 with (byte) 0x80 gives true.
     */
    public static boolean isBitSet(int index, byte value) {
        return (1L << index & value) != 0L;
    }

    /**
     * Adds exception as suppressed on throwable, skipping the case where both are the same object,
     * because Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
     */
    public static void addSuppressedException(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            Platform.IMPL.addSuppressed(throwable, exception);
        }
    }

    /**
     * Rejects a range of byteCount bytes at offset that does not fit in size. OR-ing offset and
     * byteCount catches a negative in either with one sign test. offset > size keeps size - offset
     * non-negative. Comparing size - offset < byteCount instead of offset + byteCount > size avoids
     * overflow. Example: size 10, offset 4, count 7 fails because 10 - 4 = 6 < 7.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Accepts only a zero byte at index followed by a byte below 16. The byte at index + 1 must exist.
     * Anything else throws PaddingException.
     */
    public static PaddedByte readPaddedByte(byte[] bytes, int index) throws PaddingException {
        if (bytes[index] == 0) {
            byte next = bytes[index + 1];
            if ((next & 0xff) < 16) {
                PaddedByte paddedByte = new PaddedByte();
                paddedByte.offset = -1L;
                paddedByte.value = next;
                return paddedByte;
            }
        }
        throw new PaddingException();
    }

    /**
     * Collections.singletonList returns an immutable list that accepts a null element. Any attempt
     * to add or remove throws UnsupportedOperationException.
     */
    public static List singletonListOf(Object element) {
        List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Finds key in a map whose hashes array is sorted, with keys at matching indexes. It returns
     * the key's index, or a negative ~index for where it would be inserted. Keys are compared with
     * areEqual, so a null key is matched too.
     */
    public static final int indexOfKey(HashArrayMap map, Object key, int hash) {
        int size = map.size;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            // Only map.size entries are searched, so slots past size are ignored.
            index = binarySearchInts(size, hash, map.hashes);
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index here means size and hashes disagree, which happens when the
            // map changes during the lookup, so it is reported as a concurrent modification.
            throw new ConcurrentModificationException();
        }
        // A negative index means no entry has this hash, and that negative insertion point is
        // returned unchanged.
        if (index < 0 || Intrinsics.areEqual(key, map.keys[index])) {
            return index;
        }
        // Scan the neighbours sharing the same hash in both directions
        int end;
        // Entries with equal hashes sit next to each other, but the binary search may land
        // anywhere in that run, so both directions are scanned.
        for (end = index + 1; end < size && map.hashes[end] == hash; end++) {
            if (Intrinsics.areEqual(key, map.keys[end])) {
                return end;
            }
        }
        index--;
        for (; index >= 0 && map.hashes[index] == hash; index--) {
            if (Intrinsics.areEqual(key, map.keys[index])) {
                return index;
            }
        }
        // ~end points just past the run of equal hashes. Example: hashes [5, 7, 7, 7, 9] with an
        // absent key of hash 7 lands at 2, scans 3 and 1, stops at end = 4 and returns ~4 = -5.
        return ~end;
    }

    /**
     * Compares byteCount bytes of a from aOffset with b from bOffset. A byteCount of zero or less
     * returns true, and a range past either array's end throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] a, int aOffset, int bOffset, byte[] b, int byteCount) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same search and result rules as binarySearchLongs, but note the parameter order: size and
     * value come before the array.
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * Returns 0..15 for 0-9, a-f or A-F and throws for any other char. ':' and 'g' and 'G' are the
     * chars just past '9', 'f' and 'F', so the bounds are exclusive. Example: 'c' is 99 and gives
     * 99 - 87 = 12.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        if ('a' <= c && c < 'g') {
            return c - 87;
        }
        if ('A' > c || c >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 55;
    }

    /**
     * Reads a base-128 varint with the low 7 bits first, where a set top bit means another byte
     * follows. Example: 0xAC then 0x02 gives 0x2C | 2 << 7 = 300. End of stream at any byte throws
     * EOFException.
     */
    public static long readVarint(InputStream stream) throws IOException {
        int read = stream.read();
        if (read == -1) {
            throw new EOFException();
        }
        long value = read & 0x7f;
        int i = 0;
        while ((read & 0x80) != 0) {
            // i counts continuation bytes, so a varint may take at most nine bytes, or 63 payload
            // bits. A tenth byte would be malformed.
            if (++i >= 9) {
                throw new MalformedVarintException();
            }
            read = stream.read();
            if (read == -1) {
                throw new EOFException();
            }
            // A following byte of exactly 0 would add nothing and end the number, so this padded,
            // over-long form is rejected.
            if (read == 0) {
                throw new MalformedVarintException();
            }
            value |= (long) (read & 0x7f) << i * 7;
        }
        return value;
    }

    /**
     * Returns Y on the 0..100 scale for L* = 50. (66 / 116) cubed is 0.1842, so this gives about
     * 18.42.
     */
    public static float linearThreshold() {
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }

    public static int labToArgb(float lightness) {
        // Lightness below 1 returns opaque black and above 99 returns opaque white, with no XYZ
        // conversion.
        if (lightness < 1.0f) {
            return Color.BLACK;
        }
        if (lightness > 99.0f) {
            return Color.WHITE;
        }
        float fy = (lightness + 16.0f) / 116.0f;
        // 903.2963 and 0.008856452 are the CIE L* kappa and epsilon. The cube branch and the
        // linear branch meet at L* = 8. Example: L* = 50 gives fy = 0.569 and y = 0.1842.
        float y = lightness > 8.0f ? fy * fy * fy : lightness / 903.2963f;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452f;
        float x = aboveEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
        // x and z reuse fy, which means a* = b* = 0. The colour is therefore neutral, scaled by
        // the D65 white point.
        float z = !aboveEpsilon ? (fy * 116.0f - 16.0f) / 903.2963f : cube;
        float[] white = D65_WHITE;
        // Scaling by D65_WHITE turns the relative values into absolute XYZ with Y up to 100 before
        // ColorMath.fromXyz builds the ARGB int.
        return ColorMath.fromXyz(x * white[0], y * white[1], z * white[2]);
    }

    /**
     * Sends exc to the context's ExceptionHandlerElement if one exists, and otherwise to the
     * global handling in LifecycleEventMap. A handler that fails still leads to the global
     * handling, so the exception is not lost.
     */
    public static final void handleCoroutineException(CoroutineContext2 context, Throwable exc) {
        try {
            ExceptionHandlerElement handler = context.get(ExceptionHandlerElement.Key.KEY);
            if (handler != null) {
                handler.handleException(exc);
                return;
            }
        } catch (Throwable handlerFailure) {
            // If the handler threw something new, that failure becomes the cause of a new
            // RuntimeException and the original exception is added as suppressed, so both reach
            // the global handler. If it rethrew exc itself, exc is passed on unchanged.
            if (exc != handlerFailure) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerFailure);
                addSuppressedException(runtimeException, exc);
                exc = runtimeException;
            }
            LifecycleEventMap.handleCoroutineExceptionImpl(context, exc);
            return;
        }
        LifecycleEventMap.handleCoroutineExceptionImpl(context, exc);
    }

    /**
     * Formats value as unsigned hexadecimal with no leading zeros, using the digits in
     * IdentityHelper.HEX_CHARS. Negative values keep all eight digits. Example: 0x1A fills
     * "0000001A", skips six zeros and returns "1A".
     */
    public static final String toHexString(int value) {
        // Zero is returned up front, because stripping every leading zero from "00000000" would
        // leave an empty string.
        if (value == 0) {
            return "0";
        }
        char[] hexChars = IdentityHelper.HEX_CHARS;
        char[] array = new char[8];
        // >> sign-extends, but & 15 keeps just the four bits of each nibble, so negative values
        // still index 0..15.
        array[0] = hexChars[(value >> 28) & 15];
        array[1] = hexChars[(value >> 24) & 15];
        array[2] = hexChars[(value >> 20) & 15];
        array[3] = hexChars[(value >> 16) & 15];
        array[4] = hexChars[(value >> 12) & 15];
        array[5] = hexChars[(value >> 8) & 15];
        array[6] = hexChars[(value >> 4) & 15];
        array[7] = hexChars[value & 15];
        int start = 0;
        // Skip leading zero digits
        while (start < 8 && array[start] == '0') {
            start++;
        }
        if (start < 0) {
            throw new IndexOutOfBoundsException(StringConcat.concat("startIndex: ", start,
                    ", endIndex: 8, size: 8"));
        }
        if (start > 8) {
            throw new IllegalArgumentException(StringConcat.concat("startIndex: ", start,
                    " > endIndex: 8"));
        }
        // Builds the string from the first non-zero digit through the last of the eight chars.
        return new String(array, start, 8 - start);
    }

    @Override
    public void onConfigureError(VersionSyncRequest2 request) {
    }

    /**
     * Type 11 returns the resource as given. Other types take the ByteBuffer from the wrapped
     * resource and return its bytes as a new DataHolder.
     */
    @Override
    public DataFetcher2 transform(DataFetcher2 resource, Options options) {
        switch (this.type) {
            case 11:
                return resource;
            default:
                // Working on a read-only view leaves the source buffer's position and limit
                // unchanged.
                ByteBuffer buffer = ((Wrapper) resource.get()).inner.data.content.byteBuffer.asReadOnlyBuffer();
                ByteBufferUtils.ArrayView arrayView;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    arrayView = new ByteBufferUtils.ArrayView(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    arrayView = null;
                }
                byte[] bytes;
                // The backing array is used directly only when it starts at offset 0 and the limit
                // covers its full length.
                if (arrayView != null && arrayView.offset == 0 && arrayView.limit == arrayView.array.length) {
                    bytes = buffer.array();
                } else {
                    // The copy takes bytes 0 up to limit of a separate view, whatever the source
                    // buffer's current position is.
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                return new DataHolder(bytes);
        }
    }

    /**
     * Writes the ByteBuffer to file through ByteBufferUtils.writeTo. It returns true on success
     * and false on an IOException instead of throwing.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        try {
            ByteBufferUtils.writeTo(byteBuffer, file);
            return true;
        } catch (IOException e) {
            Log.isLoggable("ByteBufferEncoder", Log.DEBUG);
            return false;
        }
    }

    public void bind(Holder holder, HttpResponse2 response) {
    }

    public void setPosition(Item item, float x, float y) {
        throw null;
    }
}
