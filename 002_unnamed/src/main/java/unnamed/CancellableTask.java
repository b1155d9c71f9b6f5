/*
 * A hand-written AIDL-style binder interface with one call. Stub is the receiving side that runs
 * invoke, and Proxy is the sending side that marshals it. asInterface picks between them, and both
 * sides agree on DESCRIPTOR and transaction code 1.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback a script hands to JsHookInterface.confirm: transaction 1 invoke() runs when the
 * confirm dialog's OK button is pressed.
 */
public interface CancellableTask extends IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.CancellableTask";

    void invoke();

    abstract class Stub extends Binder implements CancellableTask {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object in-process,
            // which skips the parcel path.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy; null stays null. */
        public static CancellableTask asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CancellableTask) {
                return (CancellableTask) local;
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
            // This is the framework's interface query, answered with the descriptor.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != 1) {
                // Codes other than 1 go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
            // This checks the token Proxy.invoke writes first, and throws SecurityException on a
            // mismatch.
            data.enforceInterface(DESCRIPTOR);
            invoke();
            reply.writeNoException();
            return true;
        }

        public static final class Proxy implements CancellableTask {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void invoke() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: it waits for the reply, and readException
                    // rethrows an exception the remote side wrote.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // The checked RemoteException is wrapped because invoke declares no throws.
                    throw new IllegalStateException(e);
                } finally {
                    // Both parcels go back to the pool on every path, including exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
