/*
 * Binder contract for a system service with two ends that must agree on transaction codes,
 * argument order and the descriptor. Callers get an interface through Stub.asInterface: the
 * in-process Stub itself when there is one, otherwise a Proxy. Each Proxy method writes the
 * interface token and its argument, sends its own code through call, then reads a no-exception
 * header and one value. Stub.onTransact answers the descriptor query, hands codes outside 1 to 5
 * to Binder, checks the token and calls the matching abstract method, writing the header before
 * the result. Changing one method means changing its Stub case and its Proxy method together.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The root side's system service (registered in the core as "jshook_system"): the installed
 * packages, the components of a package, and the processes that run. Transaction codes are
 * 1 isEnabled, 2 getPackages, 3 getComponentList, 4 getPid and 5 isPidRunning; Stub and Proxy
 * must agree on them and on the descriptor.
 */
public interface JsHookSystemInterface extends IInterface {
   String DESCRIPTOR = "me.obranor.jshook.service.JsHookSystemInterface";

   boolean isEnabled();

   /** The installed packages, as PackageManager.getInstalledPackages(flags) gives them. */
   PackageInfoList<PackageInfo> getPackages(int flags);

   /** The components of a package: a JSON array of ComponentSettings in chunks. */
   DataParcel<String> getComponentList(String packageName);

   /** The pid of the process with this name, or 0 when none runs. */
   int getPid(String processName);

   boolean isPidRunning(int pid);

   abstract class Stub extends Binder implements JsHookSystemInterface {
      public Stub() {
         // Registers this object under DESCRIPTOR, so asInterface on a binder from this process
         // returns the object itself and calls skip parceling.
         attachInterface(this, DESCRIPTOR);
      }

      /** The local object when the binder lives in this process, else a Proxy around it. */
      public static JsHookSystemInterface asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface local = binder.queryLocalInterface(DESCRIPTOR);
         if (local instanceof JsHookSystemInterface) {
            return (JsHookSystemInterface) local;
         }
         // The Proxy works only once remote is set here, since every call transacts on it.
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
         // Answered before enforceInterface, because this query carries no interface token.
         if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
         }
         // Other codes go to Binder, so the switch's default branch is reached only by code 5.
         if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
         }
         // Throws a SecurityException when the request's token is not DESCRIPTOR, before any
         // argument is read.
         data.enforceInterface(DESCRIPTOR);
         switch (code) {
            case 1 -> {
               boolean enabled = isEnabled();
               // The header must come before the value, because Proxy.call consumes it with
               // readException before the caller reads the result.
               reply.writeNoException();
               reply.writeInt(enabled ? 1 : 0);
            }
            case 2 -> {
               PackageInfoList<PackageInfo> packages = getPackages(data.readInt());
               reply.writeNoException();
               // writeParcelable also records the class name, which Proxy.getPackages needs to
               // rebuild the list with readParcelable; a null list arrives as null.
               reply.writeParcelable(packages, 0);
            }
            case 3 -> {
               DataParcel<String> components = getComponentList(data.readString());
               reply.writeNoException();
               reply.writeParcelable(components, 0);
            }
            case 4 -> {
               int pid = getPid(data.readString());
               reply.writeNoException();
               reply.writeInt(pid);
            }
            default -> {
               boolean running = isPidRunning(data.readInt());
               reply.writeNoException();
               reply.writeInt(running ? 1 : 0);
            }
         }
         return true;
      }

      public static final class Proxy implements JsHookSystemInterface {
         public IBinder remote;

         @Override
         public IBinder asBinder() {
            return remote;
         }

         /** Sends one call; the caller reads its answer from the returned reply and recycles it. */
         private Parcel call(int code, Parcel data) {
            // The finally block always recycles data, so callers must not touch it after call; the
            // reply is recycled here only when the call fails.
            Parcel reply = Parcel.obtain();
            try {
               remote.transact(code, data, reply, 0);
               // Throws when the Stub reported an exception instead of writeNoException; the catch
               // turns that, and any RemoteException, into an IllegalStateException.
               reply.readException();
               return reply;
            } catch (RemoteException | RuntimeException e) {
               reply.recycle();
               throw new IllegalStateException(e);
            } finally {
               data.recycle();
            }
         }

         private static Parcel token() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
         }

         @Override
         public boolean isEnabled() {
            Parcel reply = call(1, token());
            boolean enabled = reply.readInt() != 0;
            reply.recycle();
            return enabled;
         }

         @Override
         @SuppressWarnings("unchecked")
         public PackageInfoList<PackageInfo> getPackages(int flags) {
            Parcel data = token();
            data.writeInt(flags);
            Parcel reply = call(2, data);
            // Resolves the class named in the reply with this Proxy's class loader; the cast to
            // the generic type is unchecked.
            PackageInfoList<PackageInfo> packages = reply.readParcelable(getClass().getClassLoader());
            reply.recycle();
            return packages;
         }

         @Override
         @SuppressWarnings("unchecked")
         public DataParcel<String> getComponentList(String packageName) {
            Parcel data = token();
            data.writeString(packageName);
            Parcel reply = call(3, data);
            DataParcel<String> components = reply.readParcelable(getClass().getClassLoader());
            reply.recycle();
            return components;
         }

         @Override
         public int getPid(String processName) {
            Parcel data = token();
            data.writeString(processName);
            Parcel reply = call(4, data);
            int pid = reply.readInt();
            reply.recycle();
            return pid;
         }

         @Override
         public boolean isPidRunning(int pid) {
            Parcel data = token();
            data.writeInt(pid);
            Parcel reply = call(5, data);
            boolean running = reply.readInt() != 0;
            reply.recycle();
            return running;
         }
      }
   }
}
