/*
 * Serves the JsHookInterface binder by turning its calls into user-visible work in this app:
 * posting and cancelling notifications, overlay text-input dialogs, toasts, alert, confirm and
 * message dialogs, a floating log window, clipboard copies and the device's Android ID. Most
 * methods hand their work to AppUtils.launchCoroutine and return at once, so a caller does not
 * wait for the UI. Notifications share the static notificationId counter for their tag and request
 * code, and always use id 3000, so notifycancel needs only the tag. The inputDialog and toast
 * fields keep the last instance so the next call can cancel it first.
 */
package me.obranor.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;
import android.text.InputType;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.obranor.jshook.R;
import kotlin.Unit;
import unnamed.AlertCoroutine;
import unnamed.AppUtils;
import unnamed.CancellableTask;
import unnamed.ConfirmDialogContinuation;
import unnamed.FocusKeyboardListener;
import unnamed.InputCallback;
import unnamed.JsHookCoreInterface;
import unnamed.JsHookInterface;
import unnamed.LogFloatWindow;

import static unnamed.LocalizedStrings.getLocalizedString;

public final class JsHookService extends JsHookInterface.Stub {
    /**
     * Shared by every instance. The next notify call uses the current value as both tag and
     * request code, then increments it.
     */
    public static int notificationId = 1;
    /** The channel of the notifications that notify posts. */
    public static final String CHANNEL_ID = "jshook";

    /**
     * Within this class only inputDialog is assigned; input cancels it before creating the next
     * one.
     */
    public AlertDialog inputDialog;
    public AlertDialog confirmDialog;
    public AlertDialog infoDialog;
    public Toast toast;

    /**
     * Finds the JsHookInterface registered under "jshook" in the core service registry.
     */
    public static final class BinderLookup {
        /**
         * Returns null when the registry is not set, holds no "jshook" binder, or any step throws,
         * so callers only need a null check.
         */
        @Nullable
        public static JsHookInterface getJsHookInterface() {
            try {
                JsHookCoreInterface registry = JsHookCoreService.instance;
                IBinder binder = registry != null ? registry.getService("jshook") : null;
                if (binder == null)
                    return null;
                // In the same process this returns the Stub object itself, so calls skip
                // marshalling; otherwise the binder is wrapped in a Proxy.
                IInterface localInterface = binder.queryLocalInterface("me.obranor.jshook.service.JsHookInterface");
                if (localInterface != null && localInterface instanceof JsHookInterface)
                    return (JsHookInterface) localInterface;
                JsHookInterface.Stub.Proxy proxy = new JsHookInterface.Stub.Proxy();
                proxy.remote = binder;
                return proxy;
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    @Override
    public void showlogfloat() {
        // The floating log window is only constructed inside the callback given to
        // requestOverlayPermission.
        AppUtils.launchCoroutine((scope, continuation) -> {
            AppUtils.requestOverlayPermission(() -> {
                new LogFloatWindow();
                return Unit.INSTANCE;
            });

            return Unit.INSTANCE;
        });
    }

    /**
     * Posts a high-priority notification whose tap opens this app's launch activity, with the
     * action and args as extras.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void notify(@NotNull String title, @NotNull String text, @NotNull String action, @NotNull String args) {
        AppUtils.launchCoroutine(
                (scope, continuation) -> {
                    var builder = new NotificationCompat.Builder(AppUtils.getAppContext(), CHANNEL_ID);
                    builder.setContentTitle(title);
                    builder.setContentText(text);

                    // Tapping does not remove the notification; notifycancel with its tag does.
                    builder.setAutoCancel(false);
                    builder.setSmallIcon(R.drawable.ic_iconimg);
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);

                    // Keeps tags and request codes within 1..1000: a counter of 1001 becomes 1
                    // before use.
                    if (notificationId > 1000) notificationId = 1;

                    String tag = String.valueOf(notificationId);

                    // May be null when the package has no launcher activity, which is why each
                    // extra is guarded.
                    Intent launchIntent = AppUtils.getAppContext()
                            .getPackageManager()
                            .getLaunchIntentForPackage("me.obranor.jshook");

                    // With SINGLE_TOP as well, an existing instance of the activity on top is
                    // reused and receives the intent in onNewIntent instead of a new copy being
                    // started.
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }

                    if (launchIntent != null) {
                        launchIntent.putExtra("type", "push");
                    }

                    if (launchIntent != null) {
                        launchIntent.putExtra("tag", tag);
                    }

                    if (launchIntent != null) {
                        launchIntent.putExtra("args", args);
                    }

                    if (launchIntent != null) {
                        launchIntent.putExtra("action", action);
                    }

                    // The counter is the request code because PendingIntent matching ignores
                    // extras. After the counter wraps, an earlier PendingIntent under the same code
                    // exists: FLAG_UPDATE_CURRENT gives it this notification's tag, args and action.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            AppUtils.getAppContext(),
                            notificationId,
                            launchIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    builder.setContentIntent(contentIntent);

                    // A notification is identified by the pair of tag and id. The id is fixed at
                    // 3000, so the tag alone tells them apart, and notifycancel must pass the same
                    // 3000.
                    notify(AppUtils.getAppContext(), builder.build(), tag, 3000);
                    // The increment comes after posting so the tag and request code used above are
                    // the same number.
                    notificationId++;

                    return Unit.INSTANCE;
                }
        );


    }

    private void notify(final Context context, Notification notification, String tag, int id) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // From API 26 a notification shows only in a channel; creating an existing one changes nothing.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.core_channel)).build());
        // Posting with a tag and id already showing replaces that notification.
        manager.notify(tag, id, notification);
    }

    @Override
    public void input(@NotNull String title, @NotNull InputCallback call, @NotNull String content) {
        // Only one input dialog is kept. Any earlier one is cancelled first, and a failure while
        // doing so is ignored so the new dialog still opens.
        AppUtils.launchCoroutine((scope, continuation) -> {
            try {
                if (this.inputDialog != null)
                    this.inputDialog.cancel();
            } catch (Exception ignored) {
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(AppUtils.getAppContext());
            EditText editText = new EditText(AppUtils.getAppContext());
            createDialogInput(title, content, dialogBuilder, editText, call);

            this.inputDialog = dialogBuilder.create();

            if (this.inputDialog != null) {
                Window window = this.inputDialog.getWindow();
                if (window != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The dialog is built on the application context, which has no activity
                        // window, so it must be an overlay window to show.
                        // TYPE_APPLICATION_OVERLAY exists from API 26; earlier releases use
                        // TYPE_PHONE.
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        window.setType(WindowManager.LayoutParams.TYPE_PHONE);
                    }
                }
            }

            if (this.inputDialog != null)
                this.inputDialog.show();

            return Unit.INSTANCE;
        });
    }

    /**
     * Fills the builder with a multi-line text field prefilled with inputValue and OK and Cancel
     * buttons that report to call.
     */
    private void createDialogInput(@NotNull String title, @NotNull String inputValue, AlertDialog.Builder dialogBuilder, EditText editText, InputCallback call) {
        editText.setOnFocusChangeListener(new FocusKeyboardListener());
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setText(inputValue);
        editText.requestFocus();

        dialogBuilder.setTitle(title);
        dialogBuilder.setView(editText);

        var layout = new LinearLayout(AppUtils.getAppContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editText);

        // This replaces the earlier setView, so the field is shown inside the vertical layout.
        dialogBuilder.setView(layout);

        // The text is read when the button is pressed, so edits made in the dialog are passed to
        // call.ok.
        dialogBuilder.setPositiveButton(
                getLocalizedString("string3"),
                (dialog, which) -> call.ok(editText.getText().toString())
        );

        dialogBuilder.setNegativeButton(
                getLocalizedString("string130"),
                (dialog, which) -> call.cancel()
        );
        // Back and outside taps do not close the dialog, so it ends only through a button and call
        // always gets ok or cancel.
        dialogBuilder.setCancelable(false);
    }

    @Override
    public void notifycancel(@NotNull String tag) {
        // The tag is the string given to the extras of the notification and its id is the fixed
        // 3000, matching what notify posts.
        AppUtils.launchCoroutine(
                (scope, continuation) -> {
                    Context context = AppUtils.getAppContext();
                    NotificationManagerCompat.from(context).cancel(tag, 3000);
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void execute(@NotNull String msg) {
        // Runs on the calling thread, unlike the UI methods.
        AppUtils.copyToClipboard(msg);
    }

    @Override
    public void toast(@NotNull String msg) {
        // Cancelling the earlier toast makes a new message show at once instead of waiting behind
        // the last one.
        AppUtils.launchCoroutine((scope, continuation) -> {
            if (toast != null)
                toast.cancel();

            toast = Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_LONG);
            if (toast != null)
                toast.show();

            return Unit.INSTANCE;
        });
    }

    @Override
    public void alert(@NotNull String msg) {
        AppUtils.launchCoroutine(new AlertCoroutine(this, msg, null));
    }

    @Override
    public void confirm(@NotNull String msg, @NotNull CancellableTask callback) {
        AppUtils.launchCoroutine(new ConfirmDialogContinuation(this, msg, callback, null));
    }

    @Override
    public void showMessage(@NotNull String msg) {
        AppUtils.launchCoroutine((scope, continuation) -> {
            AppUtils.showMessageDialog(msg);
            return Unit.INSTANCE;
        });
    }

    /** Transaction 5: the device's Android ID (DeviceInfo.androidID). */
    @Override
    public String getAndroidId() {
        // Returns a value, so this reads the setting on the caller's thread rather than through a
        // coroutine.
        return Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
