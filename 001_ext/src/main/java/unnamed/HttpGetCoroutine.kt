package unnamed

import ext.jscore.`HttpFun$get$1$invokeSuspend$lambda$0$$inlined$parseJson$1`
import ext.main.jscore.HttpFun
import kotlin.coroutines.suspendCoroutine

suspend fun httpGet(url: String, params: String?, callback: HttpFun.Callback?) {
    val request: HttpClientService = HttpClientService(url)
    // Null or empty params add nothing; otherwise the JSON is parsed into a map and merged into
    // the request.
    if (!params.isNullOrEmpty()) {
        request.putAll(Gson2().fromJson(params, `HttpFun$get$1$invokeSuspend$lambda$0$$inlined$parseJson$1`().type) as Map<*, *>)
    }
    var data: Any? = null
    if (url.hasText()) {
        val requestBuilder = RequestBuilder()
        requestBuilder.url(url)
        request.requestBuilder = requestBuilder
        // The builder is attached before prepare() and read back after it, so GET is set on
        // whichever builder prepare() leaves.
        request.prepare()
        val getBuilder = request.requestBuilder
        getBuilder.method("GET", null)
        request.request = getBuilder.build()
        val dataRef = RefHolder(0)
        val response = RefHolder(0)
        response.value = ""
        // Waits until the launched request resumes the continuation
        suspendCoroutine<Boolean> { continuation ->
            ActivityTracker.launch { httpRequest(request, continuation, response, dataRef) }
        }
        val body = request.body
        ActivityTracker.checkNotNull(request.headers)
        val responseText = response.value as String?
        ActivityTracker.checkNotNull(dataRef.value)
        data = dataRef.value
    }

    // A null or empty result, including when url has no text, reports "error"; with a null
    // callback nothing is reported.
    val strResult = data as String?
    if (!strResult.isNullOrEmpty()) {
        if (callback != null) callback.success(strResult)
    }
    else {
        if (callback != null) callback.error("error")
    }
}
