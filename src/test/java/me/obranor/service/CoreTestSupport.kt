package me.obranor.service

import android.content.Intent
import android.os.Looper
import me.obranor.stub.StandInCore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsHookInterface

/** Runs the main looper until [done] holds (30 s at most: a first dialog under Robolectric takes seconds). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Hands a new stand-in core to the app, as the root daemon does, and waits until the app joined it. */
fun connectStandInCore(): StandInCore {
    val core = StandInCore()
    val app = RuntimeEnvironment.getApplication()
    // once the app's BinderReceiver listens, so that the broadcast reaches it once, on the main thread
    waitUntil { shadowOf(app).hasReceiverForIntent(Intent(StandInCore.BROADCAST)) }
    core.publish(app)
    waitUntil { JsHookCoreService.instance === core && core.getService("jshook") != null }
    return core
}

/** The "jshook" service as a script's process reaches it: found by name, called through the binder. */
fun scriptSide(): JsHookInterface =
    JsHookInterface.Stub.Proxy().also { it.remote = JsHookService.BinderLookup.getJsHookInterface()!!.asBinder() }
