package unnamed

import ext.jscore.`HttpFun$get$1$invokeSuspend$$inlined$get$1$1`
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

suspend fun httpRequest(request: HttpClientService,
                        call: Continuation<Boolean>,
                        response: RefHolder, dataRef: RefHolder) {
    try {
        val httpResponse = HttpCall(request.client, request.request).execute()
        val code = httpResponse.code
        // Only 2xx responses fill response and dataRef; other codes leave the caller's initial ""
        // and 0.
        if (code >= 200 && code <= 299) {
            val body = httpResponse.body
            // A missing body counts as an empty string.
            response.value = if (body != null) body.string() else ""
            // The result type is always String here; the other branches are never taken
            dataRef.value = when (String::class) {
                String::class -> response.value as String
                Boolean::class -> (response.value as String?).toBoolean() as String
                Int::class -> (response.value as String).toInt() as String
                else -> Gson2().fromJson(response.value as String?, `HttpFun$get$1$invokeSuspend$$inlined$get$1$1`().type)
            }
        }
        httpResponse.close()
    } catch (e: Exception) {
        call.resume(false)
    } finally {
        // The caller stays suspended until this continuation is resumed, which happens here
        // whether or not execute() succeeded.
        call.resume(true)
    }
}
