/*
 * Keeps a connection to the core service: it looks the service up by name, reports it through
 * onBinder then onConnected, and watches it until it dies or its state is no longer 1, then calls
 * onDisconnected and starts over after a pause. If the lookup finds nothing in time, a
 * BinderReceiver registration takes over the callbacks and the loop ends for good.
 */
package unnamed

import android.os.IBinder
import android.os.ServiceManager
import kotlinx.coroutines.delay

suspend fun bindCoreLoop(onBinder: (JsHookCoreInterface) -> Unit, onConnected: () -> Unit, onDisconnected: () -> Unit) {
    while (true) {
        val binder: JsHookCoreInterface = run {
            // Poll the service manager for the core service for up to 800 ms
            val start = System.currentTimeMillis()
            var result: JsHookCoreInterface? = null
            while (true) {
                if (System.currentTimeMillis() - start >= 800L) break
                result = runCatching {
                    ServiceManager.getService("me.obranor.jshook.core")?.let {
                        JsHookCoreInterface.Stub.asInterface(it)
                    }
                }.getOrNull()
                if (result != null) break
                // The check comes before each try, so at most four lookups fit the window, near 0,
                // 200, 400 and 600 ms.
                Thread.sleep(200L)
            }
            result
        } ?: run {
            BinderReceiver().register(onBinder, onConnected, onDisconnected)
            return
        }

        onBinder(binder)
        onConnected()
        val binderObj = binder.asBinder()
        var dead = false
        val recipient = IBinder.DeathRecipient { dead = true }

        try {
            binderObj.linkToDeath(recipient, 0)
        } catch (_: Exception) {
            // If linking fails, the service counts as dead: the heartbeat is skipped and
            // onDisconnected runs at once.
            dead = true
        }

        // Heartbeat until the service dies or reports a state other than 1
        while (!dead) {
            delay(2000L)
            dead = try {
                binder.state() != 1
            } catch (_: Exception) {
                true
            }
        }

        try {
            binderObj.unlinkToDeath(recipient, 0)
        } catch (_: Exception) {}

        onDisconnected()

        // The pause comes before the service is looked up again.
        delay(1000L)
    }
}
