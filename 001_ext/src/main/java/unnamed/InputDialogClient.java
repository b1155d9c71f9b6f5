package unnamed;

import ext.main.jscore.DialogFun;

/**
 * Base of DialogFun: the input dialog of the app's "jshook" service (JsHookService.input),
 * reached through the core. Does nothing when the service is not there.
 */
public abstract class InputDialogClient {
    /** Shows an input dialog filled with content; callback gets the text on OK, or cancel. */
    public final void input(String title, String content, final DialogFun.Callback callback) {
        ArgChecker.checkNotNull("title", title);
        ArgChecker.checkNotNull("content", content);
        ArgChecker.checkNotNull("callback", callback);
        JsHookInterface service = ServiceHolder.jshook();
        if (service != null) service.input(title, new InputCallback.Stub() {
            @Override
            public void ok(String text) {
                callback.ok(text);
            }

            @Override
            public void cancel() {
                callback.cancel();
            }
        }, content);
    }
}
