package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

suspend fun httpRequest(request: PageFetcher,
                        continuation: Continuation<Boolean>,
                        bodyRef: Ref.ObjectRef<Any?>, dataRef: Ref.ObjectRef<Any?>) {
    val ok = try {
        val httpResponse = request.client.newCall(request.request).execute()
        val code = httpResponse.code
        // Only 2xx responses fill bodyRef and dataRef; other codes leave the caller's initial ""
        // and null.
        if (code >= 200 && code <= 299) {
            val body = httpResponse.body
            // A missing body counts as an empty string.
            bodyRef.element = if (body != null) body.string() else ""
            dataRef.element = bodyRef.element as String
        }
        httpResponse.close()
        true
    } catch (e: Exception) {
        false
    }
    // The caller stays suspended until this continuation is resumed, once, whether or not
    // execute() succeeded.
    continuation.resume(ok)
}
