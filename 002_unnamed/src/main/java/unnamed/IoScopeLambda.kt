/*
 * Runs the suspending block at once, with the calling scope as its receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ioScope(job: suspend CoroutineScope.() -> Unit) {
    return job()
}
