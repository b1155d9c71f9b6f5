/*
 * Defines a three-call Binder interface together with its server-side stub and client-side proxy.
 * onTransact checks the interface token, unpacks arguments in a fixed order and dispatches by
 * transaction code 1, 2 or 3 to the abstract methods. The proxy packs arguments in the same order
 * and sends codes 2 and 3 only. Both sides must agree on the field order, so a change on one side
 * must be mirrored on the other.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface JsHookModMenuInterface extends IInterface {
    public static abstract class ModMenuStub extends Binder implements JsHookModMenuInterface {
        public static final int DEFAULT_FLAGS = 0;

        public ModMenuStub() {
            // Registering under the descriptor lets queryLocalInterface on this binder return the
            // object itself for callers in the same process.
            attachInterface(this, "me.obranor.jshook.service.JsHookModMenuInterface");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DataParcel request;
            DataParcel state;
            // Only numbered user calls carry a token; system codes such as INTERFACE_TRANSACTION
            // arrive without one, and a mismatched token makes enforceInterface throw.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("me.obranor.jshook.service.JsHookModMenuInterface");
            }

            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("me.obranor.jshook.service.JsHookModMenuInterface");
                    return true;

                case 1:
                    // A leading int flags whether a DataParcel follows: nonzero means the object
                    // was written, zero means null.
                    if (data.readInt() != 0) {
                        request = DataParcel.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }

                    ModMenuCallback callback = null;
                    IBinder binder = data.readStrongBinder();

                    // A local binder resolves to the callback object itself, while a remote one is
                    // wrapped in a proxy that forwards over mRemote.
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface("me.obranor.jshook.service.ModMenuCallback");

                        if (localInterface != null && (localInterface instanceof ModMenuCallback)) {
                            callback = (ModMenuCallback) localInterface;
                        } else {
                            ModMenuCbProxy proxy = new ModMenuCbProxy();
                            proxy.mRemote = binder;
                            callback = proxy;
                        }
                    }

                    registerCallback(request, callback);
                    reply.writeNoException();
                    return true;

                case 2:
                    if (data.readInt() != 0) {
                        request = DataParcel.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }

                    // Read order is request flag and object, option index, then state flag and
                    // object, matching ModMenuProxy.applyOption.
                    int optionIndex = data.readInt();

                    if (data.readInt() != 0) {
                        state = DataParcel.CREATOR.createFromParcel(data);
                    } else {
                        state = null;
                    }

                    applyOption(request, optionIndex, state);
                    reply.writeNoException();
                    return true;

                case 3:
                    // The name is a plain string with no presence flag and comes before the index
                    // and the optional value.
                    String name = data.readString();
                    int index = data.readInt();
                    DataParcel value = null;
                    if (data.readInt() != 0) {
                        value = DataParcel.CREATOR.createFromParcel(data);
                    }
                    setOption(name, index, value);
                    reply.writeNoException();
                    return true;

                default:
                    // Other codes, including system ones, are left to the Binder base class.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class ModMenuProxy implements JsHookModMenuInterface {
            public IBinder mRemote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void applyOption(DataParcel cmd, int optionIndex, DataParcel state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("me.obranor.jshook.service.JsHookModMenuInterface");
                    // The presence flag is always 1, so cmd and state must be non-null here.
                    data.writeInt(1);
                    cmd.writeToParcel(data, 0);
                    data.writeInt(optionIndex);
                    data.writeInt(1);
                    state.writeToParcel(data, 0);

                    // Flag 0 makes a blocking two-way call; readException rethrows an exception
                    // the stub reported.
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(DataParcel data, ModMenuCallback callback) {
                // The proxy never sends transaction 1, so registration through it throws instead
                // of reaching the stub.
                throw new UnsupportedOperationException();
            }

            @Override
            public final void setOption(String name, int index, DataParcel val) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("me.obranor.jshook.service.JsHookModMenuInterface");
                    data.writeString(name);
                    data.writeInt(index);
                    data.writeInt(1);
                    val.writeToParcel(data, 0);

                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Served through transaction code 2.
     */
    void applyOption(DataParcel<String> cmd, int optionIndex, DataParcel<String> state) throws RemoteException;

    void registerCallback(DataParcel<String> data, ModMenuCallback callback);

    void setOption(String name, int index, DataParcel<String> val) throws RemoteException;
}
