/*
 * Defines a Binder IPC contract for a registry of named services: callers add a named binder, look
 * one up by name, ask for a state code or request a stop. Stub runs in the serving process: it
 * checks the interface token, unpacks the arguments and calls the abstract methods. Proxy runs in
 * the caller and does the reverse: it writes the token and arguments into a Parcel, calls
 * transact, then reads an exception marker followed by any result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Transaction codes are 1 addService, 2 getService, 3 stop and 4 state. Stub and Proxy must agree
 * on these codes and on the descriptor string.
 */
public interface JsHookCoreInterface extends IInterface {
   /**
    * Only state declares RemoteException. Proxy rethrows checked failures from the other three
    * methods as they are, without declaring them.
    */
   int state() throws RemoteException;

   IBinder getService(String name);

   void addService(String name, IBinder service);

   void stop();

   abstract class Stub extends Binder implements JsHookCoreInterface {
      /**
       * Returns the local object when the binder lives in this process, so calls skip parceling.
       * Otherwise it wraps the binder in Proxy. The binder must not be null.
       */
      public static JsHookCoreInterface asInterface(IBinder binder) {
         IInterface local = binder.queryLocalInterface("me.obranor.jshook.service.JsHookCoreInterface");
         // The instanceof test guards the cast in case the descriptor answers with an object of
         // another type.
         if (local != null && local instanceof JsHookCoreInterface) {
            return (JsHookCoreInterface) local;
         }
         // Proxy has no constructor that takes the binder, so remote is assigned right after
         // creation.
         Proxy proxy = new Proxy();
         proxy.remote = binder;
         return proxy;
      }

      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
              throws RemoteException {
         // Only user call codes carry an interface token, so the check is limited to that range. A
         // token that does not match makes enforceInterface throw before any argument is read.
         if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("me.obranor.jshook.service.JsHookCoreInterface");
         }

         // The descriptor query answers with the descriptor and reads no token.
         if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("me.obranor.jshook.service.JsHookCoreInterface");
            return true;
         }

         switch (code) {
            case 1 -> {
               // Reads name, then binder, in the same order Proxy.addService writes them.
               String name = data.readString();
               IBinder service = data.readStrongBinder();
               addService(name, service);
               reply.writeNoException();
               return true;
            }
            case 2 -> {
               String name = data.readString();
               IBinder service = getService(name);
               // writeNoException must precede the result, because Proxy calls readException
               // before reading the binder.
               reply.writeNoException();
               reply.writeStrongBinder(service);
               return true;
            }
            case 3 -> {
               stop();
               reply.writeNoException();
               return true;
            }
            // Code 4 replies with the constant 1 without calling this object's state method.
            case 4 -> {
               reply.writeNoException();
               reply.writeInt(1);
               return true;
            }
            // Any other code goes to Binder's default handling.
            default -> {
               return super.onTransact(code, data, reply, flags);
            }
         }
      }

      public static final class Proxy implements JsHookCoreInterface {
         /**
          * This is the binder every call is sent through. asInterface sets it.
          */
         public IBinder remote;

         @Override
         public final IBinder asBinder() {
            return this.remote;
         }

         @Override
         public final int state() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int result;
            // Both Parcels come from the shared pool and are recycled in the finally block, so a
            // failing transact does not keep them.
            try {
               data.writeInterfaceToken("me.obranor.jshook.service.JsHookCoreInterface");
               this.remote.transact(4, data, reply, 0);
               // readException rethrows whatever exception the service side wrote, before the int
               // result is read.
               reply.readException();
               result = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public final IBinder getService(String name) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               IBinder binder;
               try {
                  data.writeInterfaceToken("me.obranor.jshook.service.JsHookCoreInterface");
                  data.writeString(name);
                  // Flag 0 makes the call synchronous, so the reply is complete when transact
                  // returns.
                  this.remote.transact(2, data, reply, 0);
                  reply.readException();
                  binder = reply.readStrongBinder();
               } finally {
                  reply.recycle();
                  data.recycle();
               }

               return binder;
            } catch (Throwable thrown) {
               // The throw only satisfies the compiler, because sneakyThrow itself always throws
               // and never returns.
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public final void addService(String name, IBinder service) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("me.obranor.jshook.service.JsHookCoreInterface");
                  data.writeString(name);
                  // The binder is written after the name, matching the read order in onTransact
                  // case 1.
                  data.writeStrongBinder(service);
                  this.remote.transact(1, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         @Override
         public final void stop() {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken("me.obranor.jshook.service.JsHookCoreInterface");
                  // stop sends only the token, and the reply carries nothing but the exception
                  // marker.
                  this.remote.transact(3, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         }

         // Rethrows a checked exception (such as RemoteException) without declaring it.
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }
   }
}
