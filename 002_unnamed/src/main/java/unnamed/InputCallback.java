/*
 * Defines a two-method binder callback together with both of its ends. Stub runs on the receiving
 * side and turns incoming transactions into ok or cancel calls. Proxy runs on the sending side and
 * packs those calls into parcels for the remote binder. Both sides depend on DESCRIPTOR and on the
 * codes 1 and 2 matching.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback a script hands to JsHookInterface.input: 1 ok(text) when the dialog's OK button
 * is pressed, 2 cancel() for its Cancel button.
 */
public interface InputCallback extends IInterface {
    /**
     * Proxy writes this string as the interface token and Stub checks it with enforceInterface, so
     * both ends must see the same value.
     */
    String DESCRIPTOR = "me.obranor.jshook.service.InputCallback";

    void ok(String text);

    void cancel();

    abstract class Stub extends Binder implements InputCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy; null stays null. */
        public static InputCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof InputCallback) {
                return (InputCallback) local;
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
            // Answers the standard descriptor query with DESCRIPTOR before the code check, so this
            // query never reaches super.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes other than 1 and 2 are left to Binder's default handling.
            if (code != 1 && code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's token is not DESCRIPTOR, so a foreign
            // parcel never reaches ok or cancel.
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                // Only code 1 carries a string: Proxy writes one for ok and nothing for cancel.
                ok(data.readString());
            } else {
                cancel();
            }
            reply.writeNoException();
            return true;
        }

        public static final class Proxy implements InputCallback {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, String text) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // cancel sends just the interface token, which matches the Stub reading no
                    // argument for code 2.
                    if (code == 1) {
                        data.writeString(text);
                    }
                    // Flags 0 make the call wait until the receiving side returns. readException
                    // then rethrows any exception the Stub side reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so a binder failure
                    // surfaces as this unchecked one.
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ok(String text) {
                send(1, text);
            }

            @Override
            public void cancel() {
                send(2, null);
            }
        }
    }
}
