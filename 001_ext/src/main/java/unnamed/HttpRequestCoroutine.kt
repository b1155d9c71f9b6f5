package unnamed

import com.google.gson.Gson
import ext.jscore.HttpGetStringToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

suspend fun httpRequest(request: PageFetcher,
                        call: Continuation<Boolean>,
                        response: Ref.ObjectRef<Any?>, dataRef: Ref.ObjectRef<Any?>) {
    val ok = try {
        val httpResponse = request.client.newCall(request.request).execute()
        val code = httpResponse.code
        // Only 2xx responses fill response and dataRef; other codes leave the caller's initial ""
        // and 0.
        if (code >= 200 && code <= 299) {
            val body = httpResponse.body
            // A missing body counts as an empty string.
            response.element = if (body != null) body.string() else ""
            // The result type is always String here; the other branches are never taken
            dataRef.element = when (String::class) {
                String::class -> response.element as String
                Boolean::class -> (response.element as String?).toBoolean() as String
                Int::class -> (response.element as String).toInt() as String
                else -> Gson().fromJson(response.element as String?, HttpGetStringToken().type)
            }
        }
        httpResponse.close()
        true
    } catch (e: Exception) {
        false
    }
    // The caller stays suspended until this continuation is resumed, once, whether or not
    // execute() succeeded.
    call.resume(ok)
}
