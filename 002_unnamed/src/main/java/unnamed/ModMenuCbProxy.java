/*
 * Sends dispatch across binder. It writes the token, the action, a 1 or 0 presence flag and then
 * the args, in the order ModMenuCallback.Stub reads them back, so a null args arrives there as
 * null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of ModMenuCallback (the service's handle on a script's callback); mRemote must be set. */
public final class ModMenuCbProxy implements ModMenuCallback {
    public IBinder mRemote;

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void dispatch(int action, DataParcel<String> args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(action);
            data.writeInt(args != null ? 1 : 0);
            if (args != null) args.writeToParcel(data, 0);
            mRemote.transact(1, data, reply, 0);
            // Rethrows an exception the callback side reported; only RemoteException is wrapped
            // below, and both parcels are recycled either way.
            reply.readException();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
