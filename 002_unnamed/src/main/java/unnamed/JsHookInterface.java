package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the app's "jshook" service (JsHookService), called by the script API (ext)
 * and the app itself. Transaction codes: 1 showlogfloat, 2 notify, 3 notifycancel, 4 input,
 * 5 getAndroidId, 6 execute, 7 toast, 8 alert, 9 confirm, 10 showMessage. Stub and Proxy must agree.
 */
public interface JsHookInterface extends IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.JsHookInterface";

    void showlogfloat();

    void notify(String title, String text, String action, String args);

    void notifycancel(String tag);

    void input(String title, InputCallback call, String content);

    String getAndroidId();

    void execute(String msg);

    void toast(String msg);

    void alert(String msg);

    void confirm(String msg, ConfirmCallback call);

    void showMessage(String msg);

    abstract class Stub extends Binder implements JsHookInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, otherwise a Proxy around it. */
        public static JsHookInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof JsHookInterface) return (JsHookInterface) local;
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
            if (code < 1 || code > 10) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            String result = null;
            switch (code) {
                case 1: showlogfloat(); break;
                case 2: notify(data.readString(), data.readString(), data.readString(), data.readString()); break;
                case 3: notifycancel(data.readString()); break;
                case 4: input(data.readString(), InputCallback.Stub.asInterface(data.readStrongBinder()), data.readString()); break;
                case 5: result = getAndroidId(); break;
                case 6: execute(data.readString()); break;
                case 7: toast(data.readString()); break;
                case 8: alert(data.readString()); break;
                case 9: confirm(data.readString(), ConfirmCallback.Stub.asInterface(data.readStrongBinder())); break;
                default: showMessage(data.readString()); break;
            }
            reply.writeNoException();
            if (code == 5) reply.writeString(result);
            return true;
        }

        /** Client side; remote must be set before any call. */
        public static class Proxy implements JsHookInterface {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends the strings (and binder) of one call; returns the reply string of code 5. */
            private String call(int code, IBinder binder, String... args) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (int i = 0; i < args.length; i++) {
                        data.writeString(args[i]);
                        // input writes its callback between title and content, confirm after msg
                        if (code == 4 && i == 0 || code == 9) data.writeStrongBinder(binder);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return code == 5 ? reply.readString() : null;
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void showlogfloat() { call(1, null); }
            @Override public void notify(String title, String text, String action, String args) { call(2, null, title, text, action, args); }
            @Override public void notifycancel(String tag) { call(3, null, tag); }
            @Override public void input(String title, InputCallback c, String content) { call(4, c == null ? null : c.asBinder(), title, content); }
            @Override public String getAndroidId() { return call(5, null); }
            @Override public void execute(String msg) { call(6, null, msg); }
            @Override public void toast(String msg) { call(7, null, msg); }
            @Override public void alert(String msg) { call(8, null, msg); }
            @Override public void confirm(String msg, ConfirmCallback c) { call(9, c == null ? null : c.asBinder(), msg); }
            @Override public void showMessage(String msg) { call(10, null, msg); }
        }
    }
}
