// Stand-in for the root daemon that serves the core (JsHookCoreInterface). The real daemon runs as
// root outside the app and can't be had here. This one is a plain registry in the app's process:
// a name-to-binder map, state 1 until stop(). publish() hands it to the app the way the daemon
// does when the service manager doesn't know it: the broadcast me.obranor.jshook.RECEIVER_BROADCAST
// carrying the binder under extras "bundle" -> "binder" (sent sticky, so that the app's
// BinderReceiver gets it whether it registers before or after). Used by the start command and the tests.
package me.obranor.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsHookCoreInterface;

public final class StandInCore extends JsHookCoreInterface.Stub {
    public static final String BROADCAST = "me.obranor.jshook.RECEIVER_BROADCAST";

    private final Map<String, IBinder> services = new ConcurrentHashMap<>();
    private volatile int state = 1;

    public StandInCore() {
        // a caller in this process gets this object itself from asInterface, so state() is this one's
        attachInterface(this, "me.obranor.jshook.service.JsHookCoreInterface");
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public IBinder getService(String name) {
        return services.get(name);
    }

    @Override
    public void addService(String name, IBinder service) {
        services.put(name, service);
    }

    /** Stops serving: the state leaves 1 and the registered services are dropped. */
    @Override
    public void stop() {
        state = 0;
        services.clear();
    }

    @SuppressWarnings("deprecation")
    public void publish(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBinder("binder", this);
        Intent intent = new Intent(BROADCAST).setPackage(context.getPackageName()).putExtra("bundle", bundle);
        context.sendStickyBroadcast(intent);
    }
}
