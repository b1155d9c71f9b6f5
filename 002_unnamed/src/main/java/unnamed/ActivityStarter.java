/*
 * Launches intents from a wrapped Context, using startActivityForResult when an Activity can be
 * found behind it and falling back to a plain start otherwise; null intents are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityStarter implements ActivityResultStarter {
    public final Context context;

    public ActivityStarter(Context context) {
        this.context = context;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }

        // Without an Activity the request code is dropped, so no result will come back for this
        // launch.
        Activity activity = PermissionUtil2.findActivity(this.context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            startActivityWithContext(intent);
        }
    }

    public void startActivityWithContext(Intent intent) {
        if (intent == null) {
            return;
        }
        this.context.startActivity(intent);
    }
}
