package unnamed

import kotlin.reflect.KClass

object EventBus {
    val handlers =
        mutableMapOf<KClass<*>, suspend (Any) -> Unit>()

    fun send(event: Any) {
        AppUtils.launchCoroutine {
            // Lookup uses the event's exact runtime class, so supertype handlers never match, and
            // unmatched events are dropped.
            handlers[event::class]?.invoke(event)
        }
    }
}
