/*
 * Defines a Binder interface for posting a Notification to another process. Stub.Proxy writes the
 * call's arguments into a Parcel and sends them through the wrapped IBinder as a one-way
 * transaction.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
    /**
     * Replacing '$' with '.' gives the token "android.support.v4.app.INotificationSideChannel",
     * which each proxy call writes first.
     */
    String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    public void sendNotification(String packageName, String id, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements INotificationSideChannel {
        public static final int TRANSACTION_sendNotification = 0;
        public static final class Proxy implements INotificationSideChannel {
            /**
             * Every call on the proxy goes through this binder, and asBinder returns the same
             * object.
             */
            public IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void sendNotification(String packageName, String id, Notification notification) throws RemoteException {
                // Parcels come from a shared pool, so the finally block must hand this one back
                // even when marshalling or transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The receiver must read these values back in the same order they are written:
                    // package name, an int, id, an int, then the notification.
                    data.writeString(packageName);
                    data.writeInt(3000);
                    data.writeString(id);
                    data.writeInt(1);
                    notification.writeToParcel(data, 0);
                    // One-way and no reply parcel is given, so the call
                    // returns without waiting for the remote side.
                    this.mRemote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
