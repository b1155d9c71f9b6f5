package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback a script registers with the mod menu service (JsHookModMenuInterface.registerCallback):
 * the service calls dispatch (transaction 1) with an action and the chunked value of a changed
 * option. ModMenuCbProxy is its client side.
 */
public interface ModMenuCallback extends android.os.IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.ModMenuCallback";

    void dispatch(int action, DataParcel<String> args);

    abstract class Stub extends Binder implements ModMenuCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            int action = data.readInt();
            DataParcel<String> args = data.readInt() != 0 ? DataParcel.CREATOR.createFromParcel(data) : null;
            dispatch(action, args);
            reply.writeNoException();
            return true;
        }
    }
}
