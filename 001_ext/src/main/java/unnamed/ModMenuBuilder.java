/*
 * Drives a floating menu held by a separate service, reached through a core object as the binder
 * named "jshook_modmenu". Every call serializes the one shared ParcelData to JSON and hands it to
 * the service with an operation number and a wrapped extra argument. The create method fills that
 * data, registers a callback binder through a raw transaction and then sends operation 1. The
 * other methods reuse the data unchanged, so they send what create last wrote. Each method looks
 * the service up again, skips the call when the service is absent, and returns this for chaining.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ext.main.jscore.ModmenuFun;
import unnamed.JsHookModMenuInterface.ModMenuStub.ModMenuProxy;

public abstract class ModMenuBuilder {
    /**
     * Calls on the same builder all refer to this data: create writes into it, and every method
     * sends its JSON form as the first argument.
     */
    private final ParcelData data = new ParcelData();

    /**
     * Runs in two steps, registering the callback and then sending operation 1. A RemoteException
     * from either step reaches the caller, while a missing service makes that step do nothing.
     */
    public final ModMenuBuilder create(String title, String options, ModmenuFun.Callback callback) throws RemoteException {
        // Both checks run before data is touched, so if one throws, the data keeps its earlier
        // contents.
        ArgChecker.check("title", title);
        ArgChecker.check("options", options);
        // A new token is asked for on each call, so calling create again writes a fresh one into
        // the same data.
        data.writeToken(ActivityTracker.newToken());
        // The caller id is this process's pid as a decimal string; for example, pid 4210 becomes
        // "4210".
        data.writeCallerId(String.valueOf(android.os.Process.myPid()));
        data.writeTitle(title);
        data.writeOptions(options);
        // This lookup goes through ArgChecker rather than the inline lookup the other methods use.
        // When it yields null, the callback is never registered, but the second lookup below still
        // runs.
        final JsHookModMenuInterface menuInterface = ArgChecker.resolveInterface();
        if (menuInterface != null) {
            // The request is serialized only after all four writes, so it carries the token,
            // caller id, title and options together.
            final DataParcel<String> request = ActivityTracker.wrap(ActivityTracker.toJson(data));
            // The script callback is wrapped in a binder so the service can call back into this
            // process; a new binder is made on each create.
            final ModMenuCallbackBinder callbackBinder = new ModMenuCallbackBinder(callback);
            final Parcel parcel = Parcel.obtain();
            final Parcel reply = Parcel.obtain();
            try {
                // The descriptor must match what the receiving side checks, and it is the same
                // string queryLocalInterface uses in the other methods.
                parcel.writeInterfaceToken("me.obranor.jshook.service.JsHookModMenuInterface");
                // The 1 is the usual marker that a non-null parcelable follows; the reader checks
                // it before reading the request.
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
                // The binder is written after the request, so the reading side must take the
                // request first and then the callback binder.
                parcel.writeStrongInterface(callbackBinder);
                // Flags 0 make this a blocking two-way call, so the reply is filled before
                // readException runs.
                menuInterface.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
                // Rethrows, in this thread, an exception the service wrote into the reply.
                reply.readException();
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact or
                // readException throws.
                reply.recycle();
                parcel.recycle();
            }
        }
        // The service is looked up a second time instead of reusing menuInterface, so this step
        // runs even if the first lookup found nothing. Operation 1 is sent only after the callback
        // registration has returned.
        final JsHookModMenuInterface createInterface = ArgChecker.resolveInterface();
        // Operation 1 carries the same JSON of data as the request above, plus an empty extra
        // argument.
        if (createInterface != null) createInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 1, ActivityTracker.wrap(""));
        return this;
    }

    /**
     * Sends operation 2 for the menu described by data; unlike create, it runs no argument checks.
     */
    public final ModMenuBuilder close() throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        // The service is looked up again on every call, with nothing cached between calls. A
        // missing core, a missing binder or any exception during lookup leaves menuInterface
        // null, and the call then does nothing. A RemoteException from invoke below is outside the
        // try and still reaches the caller.
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                // A binder living in this process returns its own implementation here, so calls go
                // straight to it without parceling.
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    // A binder from another process yields no matching local interface, so a proxy
                    // is built that forwards each call over the binder.
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    // mRemote is set right after construction and before the proxy is used, so
                    // applyOption below always has a binder to call.
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        // Each method sends a distinct operation number (1 to 9) along with the packed data.
        // Operations that take no extra argument pass an empty parcel.
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 2, ActivityTracker.wrap(""));
        return this;
    }

    /**
     * Sends operation 4 with an empty argument. applyOption's result is not read, and the method
     * returns the builder, not any state.
     */
    public final ModMenuBuilder state() throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        // Only data is sent here; no other value is passed with operation 4.
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 4, ActivityTracker.wrap(""));
        return this;
    }

    /**
     * As an example, position(3, 10, 20) sends operation 5 with the values 3, 10 and 20,
     * serialized in that order.
     */
    public final ModMenuBuilder position(int position, int x, int y) throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        // The arguments are packed as an Integer array in the order position (1..9 on a 3x3 grid,
        // row by row from the top left), x and y offsets from that side, as the service reads them.
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 5, (ActivityTracker.wrap(ActivityTracker.toJson(new Integer[]{position, x, y}))));
        return this;
    }

    /**
     * Unlike the other arguments, url is wrapped as-is without a JSON step, so the service
     * receives the raw string.
     */
    public final ModMenuBuilder icon(String url) throws RemoteException {
        ArgChecker.check("img", url);
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        // Operation 6 pairs the data JSON with that raw url string.
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 6, (ActivityTracker.wrap((url))));
        return this;
    }

    /**
     * The id and value travel as a two-element array with id first, and value is serialized along
     * with it. For example, update("speed", 2) sends operation 7 with the JSON of the array
     * holding "speed" and 2.
     */
    public final ModMenuBuilder update(String id, Object value) throws RemoteException {
        // Both checks run before the service lookup, so a failing check sends nothing.
        ArgChecker.check("id", id);
        ArgChecker.check("value", value);
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 7, (ActivityTracker.wrap(ActivityTracker.toJson(new Object[]{id, value}))));
        return this;
    }

    /**
     * Sends operation 8. Like every method it still sends this builder's data, and the empty
     * argument adds nothing else.
     */
    public final ModMenuBuilder closeAll() throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 8, ActivityTracker.wrap(""));
        return this;
    }

    /**
     * The flag is packed as a one-element Boolean array and sent as operation 9; for example, true
     * becomes an array holding just true.
     */
    public final ModMenuBuilder edgeHiden(boolean state) throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 9, (ActivityTracker.wrap(ActivityTracker.toJson(new Boolean[]{state}))));
        return this;
    }

    /**
     * Uses operation 3 even though it comes last in this class.
     */
    public final ModMenuBuilder size(int width, int height) throws RemoteException {
        JsHookModMenuInterface menuInterface = null;
        try {
            JsHookCoreInterface core = ServiceHolder.getCore();
            IBinder binder;
            if (core != null) {
                binder = core.getService("jshook_modmenu");
            } else {
                binder = null;
            }
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookModMenuInterface");
                JsHookModMenuInterface resolved;
                if (local != null && local instanceof JsHookModMenuInterface) {
                    resolved = (JsHookModMenuInterface) local;
                } else {
                    ModMenuProxy proxy = new ModMenuProxy();
                    resolved = proxy;
                    proxy.mRemote = binder;
                }
                menuInterface = resolved;
            }
        } catch (Exception e) {}
        // Width comes before height in the array, so size(300, 400) sends the values 300 and then
        // 400.
        if (menuInterface != null) menuInterface.applyOption((ActivityTracker.wrap(ActivityTracker.toJson(data))), 3, (ActivityTracker.wrap(ActivityTracker.toJson(new Integer[]{width, height}))));
        return this;
    }

}
