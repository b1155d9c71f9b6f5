package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Argument checks of the script API (name first, then the value), and the mod menu service
 * lookup that ModMenuBuilder.create uses.
 */
public final class ArgChecker {
    private ArgChecker() {}

    /** Refuses a null value, and an empty one where a text is expected. */
    public static void check(String name, Object value) {
        checkNotNull(name, value);
        if (value instanceof CharSequence && ((CharSequence) value).length() == 0) {
            throw new IllegalArgumentException("Parameter " + name + " must not be empty");
        }
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** The "jshook_modmenu" service from the core: the local object in the same process, else a proxy; null when none. */
    public static JsHookModMenuInterface resolveInterface() {
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder = core == null ? null : core.getService("jshook_modmenu");
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
            if (local instanceof JsHookModMenuInterface) return (JsHookModMenuInterface) local;
            JsHookModMenuInterface.ModMenuStub.ModMenuProxy proxy = new JsHookModMenuInterface.ModMenuStub.ModMenuProxy();
            proxy.mRemote = binder;
            return proxy;
        } catch (Exception e) {
            return null;
        }
    }
}
