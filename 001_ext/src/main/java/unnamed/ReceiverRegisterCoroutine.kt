/*
 * Suspends the caller until a value reaches the continuation through a callback handed, together
 * with a shared ReceiverFlag, to a ReceiverBroadcast registered against the current context for
 * one action. The local function checks and sets that flag before registering.
 */
package unnamed

import android.Manifest
import android.content.IntentFilter
import android.os.Build
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspends until the registered receiver reports back through the callback
suspend fun registerReceiver(): Any? = suspendCoroutine<Any?> { continuation ->
    val resultCallback = { value: Any? -> continuation.resume(value) }
    val receiverFlag = ReceiverFlag()
    fun registerReceiver() {
        // The flag is set before registering, so a repeated call registers nothing.
        if (!receiverFlag.registered) {
            receiverFlag.registered = true
            val receiverBroadcast = ReceiverBroadcast(receiverFlag, resultCallback)
            val intentFilter = IntentFilter("me.obranor.jshook.RECEIVER_BROADCAST")
            // From Android O, registration goes through ReceiverRegistrar; older versions register
            // directly, and only senders holding BROADCAST_PACKAGE_REMOVED can deliver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ReceiverRegistrar.register(ActivityTracker.currentContext(), receiverBroadcast, intentFilter)
            }
            else {
                ActivityTracker.currentContext()
                    .registerReceiver(receiverBroadcast, intentFilter, Manifest.permission.BROADCAST_PACKAGE_REMOVED, null)
            }
        }
    }
    registerReceiver()
}
