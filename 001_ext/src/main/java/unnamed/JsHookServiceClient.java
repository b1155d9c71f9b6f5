package unnamed;

import ext.main.jscore.GlobalFun;

/**
 * Base of GlobalFun: the app's "jshook" service (JsHookService) reached through the core, for
 * toasts, notifications, message dialogs and the log window. Each call does nothing when the
 * service is not there.
 */
public abstract class JsHookServiceClient {
    public final void toast(String msg) {
        ArgChecker.checkNotNull("msg", msg);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.toast(msg);
    }

    /** Posts a notification; opening it starts the app with the action and args. */
    public final void notify(String title, String text, String action, String args) {
        ArgChecker.checkNotNull("title", title);
        ArgChecker.checkNotNull("text", text);
        ArgChecker.checkNotNull("action", action);
        ArgChecker.checkNotNull("args", args);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.notify(title, text, action, args);
    }

    public final void notifycancel(String tag) {
        ArgChecker.checkNotNull("tag", tag);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.notifycancel(tag);
    }

    public final void alert(String msg) {
        ArgChecker.checkNotNull("msg", msg);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.alert(msg);
    }

    /** Shows a confirm dialog; its positive button calls callback.ok. */
    public final void confirm(String msg, final GlobalFun.Callback callback) {
        ArgChecker.checkNotNull("msg", msg);
        ArgChecker.checkNotNull("callback", callback);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.confirm(msg, new CancellableTask.Stub() {
            @Override
            public void invoke() {
                callback.ok();
            }
        });
    }

    /** Copies the text to the clipboard. */
    public final void execute(String msg) {
        ArgChecker.checkNotNull("msg", msg);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.execute(msg);
    }

    public final void showlogfloat() {
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.showlogfloat();
    }
}
