/*
 * Completes a permission request that is handled by opening a system settings screen for a result.
 * When the matching result arrives, it drops the request code from the pending set. If permissions
 * were requested, it schedules a delayed finishing step on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;

public final class SettingsPermissionRequester extends PermissionFragmentBase {
    public SettingsPermissionRequester(HostFragment host) {
        super(host);
    }

    @Override
    public final void onRequestDone(int requestCode) {
        BaseBundle arguments = ((HostFragment) this.host).getArguments();
        // With no arguments the expected code is 0, so only a result with code 0 is accepted then.
        if(requestCode == (arguments == null ? 0 : arguments.getInt("request_code"))) {
            // Locking on the class guards the shared set of pending request codes.
            synchronized (PendingRequests.class) {
                PendingRequests.requestCodes.remove(Integer.valueOf(requestCode));
            }
            Bundle requestArguments = ((HostFragment) this.host).getArguments();
            ArrayList<String> permissions = requestArguments == null ? null : requestArguments.getStringArrayList("request_permissions");
            if(permissions != null && !permissions.isEmpty()) {
                // Kind 6 runs the pending task and dismisses the host once the host is still
                // attached.
                DispatchRunnable task = new DispatchRunnable(6, this);
                long delay = TimeUtil.computeDelay(permissions);
                // Check the result again after a delay that depends on the requested permissions
                MainThread.handler.postAtTime(task, this.token, SystemClock.uptimeMillis() + delay);
            }
        }
    }

    @Override
    public final void requestPermissions2(Activity activity, ArrayList permissions, int requestCode) {
        // The permissions are sent as an intent through the host for a result, and the result
        // arrives with requestCode.
        ActivityStarter.startActivityForResultSafely((ActivityResultHost) this.host, SystemUtils.buildPermissionIntent(activity, permissions), requestCode);
    }
}
