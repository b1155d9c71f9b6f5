/*
 * Sends a POST through a PageFetcher and reports the text reply to an optional callback. Query
 * parameters come from paramsJson. The body is sent as raw text, or in form mode its JSON fields
 * are merged into those parameters. The request runs in the background through httpRequest while
 * this coroutine suspends, and the result is read back through shared reference holders.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ext.main.jscore.HttpFun
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun httpPost(
    url: String,
    paramsJson: String?,
    bodyJson: String?,
    callback: HttpFun.Callback?,
    isForm: Boolean,
) {
    with(PageFetcher(url)) {
        if (!paramsJson.isNullOrEmpty()) {
            setParams(parseJson<Map<Any?, Any?>>(paramsJson))
        }

        @Suppress("UNCHECKED_CAST")
        val params = this.params as HashMap<Any?, Any?>
        // In raw mode the body text carries no media type; in form mode its fields join the params
        // map instead.
        if (!bodyJson.isNullOrEmpty()) {
            if (!isForm) {
                requestBody = bodyJson.toRequestBody(null)
            } else {
                parseJson<Map<Any?, Any?>>(bodyJson).let {
                    params.putAll(it)
                }
            }
        }

        url.also { address ->
            if (!AppUtils.isHttpUrl(address)) {
                // An address that fails the HTTP check reports "error" and returns without sending
                // anything.
                callback?.error("error")
                return
            }
            val builder = Request.Builder()
            builder.url(address)
            requestBuilder = builder
            applyHeaders()
            // Any parameters present replace a raw body with a url-encoded one. For example,
            // params {"a":"1"} and form body {"b":"x"} give a=1&b=x.
            if (params.isNotEmpty()) {
                val formType: MediaType? = "application/x-www-form-urlencoded".toMediaTypeOrNull()
                requestBody = params.entries.joinToString(separator = "&") { "${it.key}=${it.value}" }
                    .toRequestBody(formType)
            }
            // With neither a body nor fields the POST is sent empty.
            requestBuilder.post(requestBody ?: "".toRequestBody(null))
            request = requestBuilder.build()
        }

        // These holders let the background request hand back its result; bodyRef starts as an
        // empty string.
        val dataRef = Ref.ObjectRef<Any?>()
        val bodyRef = Ref.ObjectRef<Any?>()
        bodyRef.element = ""
        // Suspends until the request resumes the continuation
        suspendCoroutine<Boolean> { continuation ->
            AppUtils.launchInBackground { httpRequest(this@with, continuation, bodyRef, dataRef) }
        }
        // A null or empty reply is reported as "error"; any other text goes to success.
        val response = dataRef.element as String?
        if (!response.isNullOrEmpty()) {
            callback?.success(response)
        } else {
            callback?.error("error")
        }
    }
}

/** Reads a JSON text as [T]. */
inline fun <reified T> parseJson(json: String): T = Gson().fromJson(json, object : TypeToken<T>() {}.type)
