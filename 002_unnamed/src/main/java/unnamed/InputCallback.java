package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of JsHookInterface.input: the "jshook" service calls ok with the typed text or cancel
 * when its input dialog closes. Transaction codes: 1 ok, 2 cancel.
 */
public interface InputCallback extends IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.InputCallback";

    void ok(String text);

    void cancel();

    abstract class Stub extends Binder implements InputCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static InputCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof InputCallback) return (InputCallback) local;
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
            if (code != 1 && code != 2) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) ok(data.readString()); else cancel();
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements InputCallback {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String text) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == 1) data.writeString(text);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void ok(String text) { call(1, text); }
            @Override public void cancel() { call(2, null); }
        }
    }
}
