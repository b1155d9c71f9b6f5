package me.obranor.stub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ServiceManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.obranor.standin.JsHookSystemStandIn;
import unnamed.JsHookCoreInterface;

/**
 * STAND-IN for the root daemon's core, a host program that can't be had here. The real core is a
 * service registry that the daemon publishes in the system ServiceManager as
 * "me.obranor.jshook.core"; the app's services add themselves to it and scripts look them up in it.
 * This one is a plain name-to-binder map whose state() is 1 until stop(), holding the stand-in of
 * the daemon's own system service ("jshook_system"). publish() makes a real
 * ServiceManager.getService("me.obranor.jshook.core") return it: on a device through
 * ServiceManager.addService (needs the daemon's rights), under Robolectric (whose ServiceManager
 * ignores addService) by adding it to the shadow's service table. publish(Context) hands it to the
 * app the other way the daemon does: the broadcast me.obranor.jshook.RECEIVER_BROADCAST carrying the
 * binder under extras "bundle" -> "binder" (to an app whose BinderReceiver listens already). Used by
 * the start command and the tests.
 */
public class StandInCore extends JsHookCoreInterface.Stub {
    public static final String NAME = "me.obranor.jshook.core";
    public static final String BROADCAST = "me.obranor.jshook.RECEIVER_BROADCAST";
    static final String DESCRIPTOR = "me.obranor.jshook.service.JsHookCoreInterface";

    private final Map<String, IBinder> services = new ConcurrentHashMap<>();
    private volatile int state = 1;

    public StandInCore() {
        attachInterface(this, DESCRIPTOR);
        // the daemon also serves the system service (apps, components, processes)
        JsHookSystemStandIn.register(this);
    }

    @Override
    public int state() {
        return state;
    }

    @Override
    public IBinder getService(String name) {
        return state == 1 ? services.get(name) : null;
    }

    @Override
    public void addService(String name, IBinder service) {
        services.put(name, service);
    }

    @Override
    public void stop() {
        state = 0;
        services.clear();
    }

    /** The shadow's service table the core was put in (under Robolectric), for unpublish. */
    private static Map<String, Object> published;

    /** Takes the published core out of the service table again (Robolectric keeps it across tests). */
    public static void unpublish() {
        if (published != null) published.remove(NAME);
    }

    /** Creates a core and publishes it under NAME, replacing any earlier one. */
    public static StandInCore publish() {
        StandInCore core = new StandInCore();
        ServiceManager.addService(NAME, core);
        try {
            String shadow = "org.robolectric.shadows.ShadowServiceManager";
            Class<?> table = Class.forName(shadow);
            Class<?> entryClass = Class.forName(shadow + "$BinderService");
            Class<?> type = Class.forName(shadow + "$BinderType");
            Constructor<?> make = entryClass.getDeclaredConstructor(Class.class, String.class, type, Object.class);
            make.setAccessible(true);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object entry = make.newInstance(JsHookCoreInterface.class, DESCRIPTOR, Enum.valueOf((Class) type, "CONCRETE"), core);
            Field cached = entryClass.getDeclaredField("cachedBinder");
            cached.setAccessible(true);
            cached.set(entry, core);
            Field services = table.getDeclaredField("binderServices");
            services.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) services.get(null);
            map.put(NAME, entry);
            published = map;
        } catch (ClassNotFoundException notRobolectric) {
            // on a device addService above did the job
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot publish the stand-in core", e);
        }
        return core;
    }

    /** Hands this core to the app by the broadcast its BinderReceiver listens for. */
    public void publish(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBinder("binder", this);
        Intent intent = new Intent(BROADCAST).setPackage(context.getPackageName()).putExtra("bundle", bundle);
        context.sendBroadcast(intent);
    }
}
