package me.obranor.service

import unnamed.JsHookCoreInterface

/**
 * Holder of the connected root core (the service registry that scripts reach the app's services
 * through).
 */
class JsHookCoreService {
    companion object {
        /** The connected core, or null (≡ registry, coreService). */
        @JvmField
        var instance: JsHookCoreInterface? = null
    }
}
