package me.obranor.service

import me.obranor.common.Constants
import unnamed.AppUtils
import unnamed.JsHookCoreInterface
import unnamed.bindCoreLoop

/**
 * Holder of the connected root core (the service registry that scripts reach the app's services
 * through).
 */
class JsHookCoreService {
    companion object {
        /** The connected core, or null (≡ registry, coreService). */
        @JvmField
        var instance: JsHookCoreInterface? = null

        /**
         * Looks for the core (in the service manager, else through the broadcast the daemon sends)
         * and keeps [instance] and [Constants.coreConnected] up to date; run once by the application.
         */
        @JvmStatic
        fun start() {
            // a new start has no core yet
            instance = null
            Constants.coreConnected = false
            AppUtils.launchInBackground {
                bindCoreLoop(
                    { instance = it; Constants.coreConnected = true },
                    { onConnected() },
                    { instance = null; Constants.coreConnected = false })
            }
        }

        /**
         * Registers the app's handler services into the newly connected core, then runs the
         * subscription pushes once for this connection.
         */
        private fun onConnected() {
            instance?.addService("jshook", JsHookService())
            // these register themselves in the core ("jshook_canvas", "jshook_modmenu") in their init
            JsHookCanvasService()
            JsHookModMenuService()
            AppUtils.launchInBackground { JsHookSystemService().pushtask() }
        }
    }
}
