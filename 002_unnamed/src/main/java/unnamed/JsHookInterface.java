/*
 * Defines the jshook service's binder contract with both ends. Proxy turns each method call into a
 * parcel holding the interface token and the arguments, then sends it synchronously. Stub checks
 * the token, reads the arguments back in the same order and calls the matching method. Callbacks
 * such as InputCallback and CancellableTask travel as binders and are rebuilt with their own
 * asInterface. Only getAndroidId returns data; the other nine calls get back a reply that holds
 * nothing past the exception header.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the app's "jshook" service (JsHookService), which scripts reach through the
 * core. Transaction codes: 1 showlogfloat, 2 notify, 3 notifycancel, 4 input, 5 Android ID,
 * 6 execute, 7 toast, 8 alert, 9 confirm, 10 showMessage. Stub and Proxy must agree on these codes
 * and on the descriptor.
 */
public interface JsHookInterface extends IInterface {
    /**
     * Each Proxy parcel starts with this token, and Stub's enforceInterface rejects any parcel
     * whose token differs.
     */
    String DESCRIPTOR = "me.obranor.jshook.service.JsHookInterface";

    void showlogfloat();

    void notify(String title, String text, String action, String args);

    void notifycancel(String tag);

    void input(String title, InputCallback call, String content);

    String getAndroidId();

    void execute(String msg);

    void toast(String msg);

    void alert(String msg);

    void confirm(String msg, CancellableTask callback);

    void showMessage(String msg);

    abstract class Stub extends Binder implements JsHookInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy; null stays null. */
        public static JsHookInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof JsHookInterface) {
                return (JsHookInterface) local;
            }
            Proxy proxy = new Proxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 10 go to Binder's default handling, which leaves the switch's
            // default arm standing for code 10 only.
            if (code < 1 || code > 10) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Stays null for every call except code 5, and it is written only after the exception
            // header.
            String result = null;
            // Arguments are read in the order the Proxy writes them.
            switch (code) {
                case 1 -> showlogfloat();
                case 2 -> notify(data.readString(), data.readString(), data.readString(), data.readString());
                case 3 -> notifycancel(data.readString());
                // The callback arrives as a binder. A null binder gives a null callback, which
                // input receives as is.
                case 4 -> input(data.readString(), InputCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                case 5 -> result = getAndroidId();
                case 6 -> execute(data.readString());
                case 7 -> toast(data.readString());
                case 8 -> alert(data.readString());
                case 9 -> confirm(data.readString(), CancellableTask.Stub.asInterface(data.readStrongBinder()));
                default -> showMessage(data.readString());
            }
            reply.writeNoException();
            // Written after writeNoException because Proxy's send calls readException first, and
            // only then does getAndroidId read this string.
            if (code == 5) {
                reply.writeString(result);
            }
            return true;
        }

        /** The caller's side: each call is sent to [remote] (the "jshook" binder found in the core). */
        public static final class Proxy implements JsHookInterface {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every outgoing parcel starts with the interface token that Stub's enforceInterface
             * checks.
             */
            private static Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the call and returns the reply past its exception header; the caller recycles it. */
            private Parcel send(int code, Parcel data) {
                // On failure the reply is recycled here before rethrowing. data is recycled in
                // every case, so a caller must not touch data after this call.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException e) {
                    reply.recycle();
                    throw new IllegalStateException(e);
                } finally {
                    data.recycle();
                }
            }

            /**
             * With no strings, as for showlogfloat, the parcel holds just the token. Otherwise
             * each string is written in argument order, which Stub's reads follow.
             */
            private void sendStrings(int code, String... args) {
                Parcel data = begin();
                for (String arg : args) {
                    data.writeString(arg);
                }
                // These calls' replies hold nothing past the exception header, so the reply is
                // recycled at once.
                send(code, data).recycle();
            }

            @Override
            public void showlogfloat() {
                sendStrings(1);
            }

            @Override
            public void notify(String title, String text, String action, String args) {
                sendStrings(2, title, text, action, args);
            }

            @Override
            public void notifycancel(String tag) {
                sendStrings(3, tag);
            }

            @Override
            public void input(String title, InputCallback call, String content) {
                Parcel data = begin();
                data.writeString(title);
                // A null callback is sent as a null binder, and Stub turns it back into null.
                data.writeStrongBinder(call != null ? call.asBinder() : null);
                data.writeString(content);
                send(4, data).recycle();
            }

            @Override
            public String getAndroidId() {
                // The reply stays open just long enough to read the one string Stub wrote after
                // the exception header, then it is recycled.
                Parcel reply = send(5, begin());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void execute(String msg) {
                sendStrings(6, msg);
            }

            @Override
            public void toast(String msg) {
                sendStrings(7, msg);
            }

            @Override
            public void alert(String msg) {
                sendStrings(8, msg);
            }

            @Override
            public void confirm(String msg, CancellableTask callback) {
                Parcel data = begin();
                data.writeString(msg);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                send(9, data).recycle();
            }

            @Override
            public void showMessage(String msg) {
                sendStrings(10, msg);
            }
        }
    }
}
