/*
 * Defines the canvas service's binder interface with both ends. Proxy flattens a serversend call
 * into a parcel and sends it synchronously as transaction 1. Stub reads the parcel back in the
 * same order and calls its own serversend. The field order is request, action, args, a presence
 * flag, then the bitmaps, and both sides must keep it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "jshook_canvas" service: one call, serversend (transaction 1), with a
 * CanvasRequest JSON in data, the action (1 create, 2 update bitmap, 3 remove, 4 clear session,
 * 5 fps), args, and the frame's bitmap for action 2.
 */
public interface JsHookCanvasInterface extends IInterface {
    String DESCRIPTOR = "me.obranor.jshook.service.JsHookCanvasInterface";

    void serversend(DataParcel<String> data, int action, DataParcel<String> args, PackageInfoList<Bitmap> bitmaps);

    abstract class Stub extends Binder implements JsHookCanvasInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static JsHookCanvasInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Inside the same process the object is returned as is, so calls skip parceling
            // entirely.
            if (local instanceof JsHookCanvasInterface) return (JsHookCanvasInterface) local;
            Proxy proxy = new Proxy();
            proxy.remote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled here. Every other code, including the descriptor query, is
            // left to Binder's default onTransact.
            if (code != 1) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            DataParcel<String> request = DataParcel.CREATOR.createFromParcel(data);
            int action = data.readInt();
            DataParcel<String> args = DataParcel.CREATOR.createFromParcel(data);
            // The int written before the bitmaps says whether any follow. A 0 means null, and
            // nothing more is read.
            PackageInfoList<Bitmap> bitmaps = data.readInt() != 0 ? PackageInfoList.CREATOR.createFromParcel(data) : null;
            serversend(request, action, args, bitmaps);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements JsHookCanvasInterface {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void serversend(DataParcel<String> request, int action, DataParcel<String> args, PackageInfoList<Bitmap> bitmaps) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // request and args are written without a null check, so passing null for
                    // either throws NullPointerException. Only bitmaps may be null.
                    request.writeToParcel(data, 0);
                    data.writeInt(action);
                    args.writeToParcel(data, 0);
                    data.writeInt(bitmaps != null ? 1 : 0);
                    if (bitmaps != null) bitmaps.writeToParcel(data, 0);
                    // Flags 0 block until the Stub finishes. readException rethrows an exception
                    // reported from the Stub side, and a RemoteException is rethrown as an
                    // unchecked exception.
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
