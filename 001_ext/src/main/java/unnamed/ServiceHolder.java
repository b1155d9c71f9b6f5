package unnamed;

import android.os.IBinder;
import android.os.ServiceManager;

/**
 * The script API's way to the app's services: the core registry (JsHookCoreInterface) that the
 * root daemon publishes in the system ServiceManager as "me.obranor.jshook.core", where the app's
 * bindCoreLoop finds it too. Looked up on every call, so a core started later is found.
 */
public final class ServiceHolder {
    private ServiceHolder() {}

    /** The core, or null when none is published. */
    public static JsHookCoreInterface getCore() {
        try {
            IBinder binder = ServiceManager.getService("me.obranor.jshook.core");
            return binder == null ? null : JsHookCoreInterface.Stub.asInterface(binder);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's "jshook" service (JsHookService) through the core, or null. */
    public static JsHookInterface jshook() {
        try {
            JsHookCoreInterface core = getCore();
            return core == null ? null : JsHookInterface.Stub.asInterface(core.getService("jshook"));
        } catch (Exception e) {
            return null;
        }
    }
}
