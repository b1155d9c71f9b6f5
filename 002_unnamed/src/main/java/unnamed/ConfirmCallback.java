package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of JsHookInterface.confirm: the "jshook" service calls ok (transaction 1) when the
 * confirm dialog's positive button is pressed.
 */
public interface ConfirmCallback extends IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.ConfirmCallback";

    void ok();

    abstract class Stub extends Binder implements ConfirmCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ConfirmCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ConfirmCallback) return (ConfirmCallback) local;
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
            if (code != 1) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            ok();
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ConfirmCallback {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void ok() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
