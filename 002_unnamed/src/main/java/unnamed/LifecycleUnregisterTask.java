/*
 * Packages an Application and its lifecycle callbacks as a Runnable, so the unregistering can be
 * handed to anything that runs Runnables. Each run calls unregisterActivityLifecycleCallbacks
 * once.
 */
package unnamed;

import android.app.Application;

public final class LifecycleUnregisterTask implements Runnable {
    public final Application application;
    public final ActivityLifecycleTracker.LifecycleCallbacks callbacks;

    public LifecycleUnregisterTask(Application application, ActivityLifecycleTracker.LifecycleCallbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
