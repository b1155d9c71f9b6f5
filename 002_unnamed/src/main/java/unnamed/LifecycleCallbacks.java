/*
 * Lifecycle event callbacks. Every one except onPause receives the owning LifecycleHost.
 */
package unnamed;

public interface LifecycleCallbacks extends LifecycleListener {
    void onDestroy(LifecycleHost owner);

    void onStart(LifecycleHost owner);

    void onStop(LifecycleHost owner);

    void onCreate(LifecycleHost owner);

    void onPause();

    void onResume(LifecycleHost owner);
}
