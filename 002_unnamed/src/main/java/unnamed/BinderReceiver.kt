/*
 * Listens for a broadcast carrying a core binder, hands each arriving binder to onBinder, and
 * reports connection and loss through the other two callbacks. The connected flag makes
 * onConnected fire once per connection: death of the binder's process, a state other than 1 or a
 * failing state call clears it and calls onDisconnected, so a later broadcast can connect again.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

class BinderReceiver {
	private var registered = false
	private var connected = false
	
	fun register(
		onBinder: (JsHookCoreInterface) -> Unit,
		onConnected: () -> Unit,
		onDisconnected: () -> Unit
	) {
		// A second register call returns here, so one instance registers one receiver.
		if (registered) return
		
		registered = true
		val receiver = object: BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				val bundle = intent.extras?.getBundle("bundle")
				bundle?.apply {
					getBinder("binder")?.apply {
						val core = JsHookCoreInterface.Stub.asInterface(this)
						onBinder(core)
						// onBinder runs for every broadcast, but the death link and the poller
						// below start only while disconnected.
						if (!connected) {
							connected = true
							onConnected()
							try {
								core.asBinder().linkToDeath(
									IBinder.DeathRecipient { connected = false; onDisconnected() },
									0
								)
							} catch (ignored: Exception) {}
							
							// Poll every two seconds while the core reports state 1, then signal the disconnect
							AppUtils.launchInBackground {
								try {
									do { delay(2000L) }
									while (core.state() == 1)
									
									connected = false
									onDisconnected()
								} catch (ignored: Exception) {
									connected = false
									onDisconnected()
								}
							}
						}
					}
				}
			}
		}
		
		val filter = IntentFilter("me.obranor.jshook.RECEIVER_BROADCAST")
		// Only a sender that holds the app's signature permission (or root, the core's daemon)
		// can hand a binder in; another app's broadcast is not delivered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ContextCompat.registerReceiver(AppUtils.getAppContext(), receiver, filter, CORE_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
		}
		else {
			AppUtils.getAppContext().registerReceiver(receiver, filter, CORE_PERMISSION, null)
		}
	}

	companion object {
		const val CORE_PERMISSION = "me.obranor.jshook.permission.CORE"
	}
}
