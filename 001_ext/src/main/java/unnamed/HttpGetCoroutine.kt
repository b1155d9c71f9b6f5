package unnamed

import com.google.gson.Gson
import ext.jscore.HttpGetMapToken
import ext.main.jscore.HttpFun
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

suspend fun httpGet(url: String, params: String?, callback: HttpFun.Callback?) {
    val request: PageFetcher = PageFetcher(url)
    // Null or empty params add nothing; otherwise the JSON is parsed into a map and merged into
    // the request.
    if (!params.isNullOrEmpty()) {
        request.putAll(Gson().fromJson(params, HttpGetMapToken().type) as Map<*, *>)
    }
    var data: Any? = null
    val httpUrl = url.toHttpUrlOrNull()
    if (httpUrl != null) {
        val requestBuilder = Request.Builder()
        // The parameters go into the query of the address.
        requestBuilder.url(httpUrl.newBuilder().apply { request.params.forEach { addQueryParameter(it.key, it.value.toString()) } }.build())
        request.requestBuilder = requestBuilder
        // The builder is attached before applyHeaders() and read back after it, so GET is set on
        // whichever builder applyHeaders() leaves.
        request.applyHeaders()
        val getBuilder = request.requestBuilder
        getBuilder.method("GET", null)
        request.request = getBuilder.build()
        val dataRef = Ref.ObjectRef<Any?>()
        val bodyRef = Ref.ObjectRef<Any?>()
        bodyRef.element = ""
        // Waits until the launched request resumes the continuation
        suspendCoroutine<Boolean> { continuation ->
            AppUtils.launchInBackground { httpRequest(request, continuation, bodyRef, dataRef) }
        }
        // Without a 2xx answer dataRef stays null, which reports "error" below.
        data = dataRef.element
    }

    // A null or empty result, including when url is no address, reports "error"; with a null
    // callback nothing is reported.
    val result = data as String?
    if (!result.isNullOrEmpty()) {
        if (callback != null) callback.success(result)
    }
    else {
        if (callback != null) callback.error("error")
    }
}
