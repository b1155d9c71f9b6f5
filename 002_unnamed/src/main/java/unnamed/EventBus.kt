package unnamed

import kotlin.reflect.KClass

object EventBus {
    val handlers =
        mutableMapOf<KClass<*>, suspend (Any) -> Unit>()

    /** Subscribes [handler] to events of class [T]; a later subscription replaces it. */
    inline fun <reified T : Any> on(noinline handler: suspend (T) -> Unit) {
        handlers[T::class] = { handler(it as T) }
    }

    @JvmStatic
    fun send(event: Any) {
        AppUtils.launchCoroutine {
            // Lookup uses the event's exact runtime class, so supertype handlers never match, and
            // unmatched events are dropped.
            handlers[event::class]?.invoke(event)
        }
    }
}
