/*
 * Requests runtime permissions through a host fragment and handles the results. When no runtime
 * request is needed, grant results are worked out locally and passed straight to
 * handlePermissionResult. That method checks the request code, removes the pending entry and
 * schedules a follow-up task after a delay computed from the permissions.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.SystemClock;

import java.util.ArrayList;

public final class PermissionRequester extends PermissionFragmentBase {
   @Override
   public final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
      // A null or empty permission or grant array ends the call with no effect.
      if (permissions != null && 0 != permissions.length) {
         if (grantResults != null && 0 != grantResults.length) {
            BaseBundle args = ((HostFragment) this.host).getArguments();
            // With no arguments the expected code is 0, so in that case only a request code of 0
            // matches.
            int expectedCode = args == null ? 0 : args.getInt("request_code");
            if (requestCode == expectedCode) {
               // The removal locks on the PendingRequests class, so other code that locks on it
               // sees the entry either present or gone, never mid-change.
               synchronized (PendingRequests.class) {
                  PendingRequests.INSTANCE.remove(Integer.valueOf(requestCode));
               }

               DelayedTask delayedTask = new DelayedTask(8, this);
               long delay = TimeUtil.toMillis(PermissionUtil2.calculateDelay(permissions));
               // The task is posted under this.token, so every callback posted with that token can
               // be removed together. It runs at the current uptime plus the delay; for example, a
               // delay of 500 runs it 500 ms from now.
               ActivityHelper.HANDLER.postAtTime(
                       delayedTask,
                       this.token,
                       SystemClock.uptimeMillis() + delay
               );
            }
         }
      }
   }

   @Override
   public final void requestPermissions2(Activity activity, ArrayList permissions, int requestCode) {
      String[] permissionArray = (String[]) permissions.toArray(new String[permissions.size()]);
      // Without a runtime request, results are built locally and fed through the same result
      // path.
      if (!PermissionUtil.needsRuntimeRequest()) {
         int size = permissions.size();
         int[] grantResults = new int[size];

         for (int i = 0; i < size; i++) {
            String permission = (String) permissions.get(i);
            boolean hasPermission = SystemUtils.PERMISSION_HELPER.hasPermission(activity, permission, true);
            // Entry i of grantResults belongs to permission i, the same layout the result handler
            // receives from the platform.
            grantResults[i] = hasPermission ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
         }

         handlePermissionResult(requestCode, permissionArray, grantResults);
         return;
      }

      ((HostFragment) this.host).requestPermissions(permissionArray, requestCode);
   }

   public PermissionRequester(HostFragment fragment) {
      super(fragment);
   }
}
