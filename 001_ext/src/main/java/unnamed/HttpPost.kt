package unnamed

import ext.main.jscore.HttpFun
import kotlin.coroutines.suspendCoroutine

suspend fun httpPost(
    url: String,
    paramsJson: String?,
    bodyJson: String?,
    callback: HttpFun.Callback?,
    isForm: Boolean,
) {
    with(HttpClientService(url)) {
        if (!paramsJson.isNullOrEmpty()) {
            setParams(parseJson<Map<Any?, Any?>>(paramsJson))
        }

        // The map is cast to HashMap so form fields from the body can be merged into the same map
        // as the URL parameters.
        @Suppress("UNCHECKED_CAST")
        val params = this.params as HashMap<Any?, Any?>
        if (!bodyJson.isNullOrEmpty()) {
            if (!isForm) {
                requestBody = RequestBodies.create(bodyJson, null)
            } else {
                // In form mode the body JSON fields join params and are sent url-encoded;
                // otherwise the raw JSON becomes the body.
                parseJson<Map<Any?, Any?>>(bodyJson).let {
                    params.putAll(it)
                }
            }
        }

        requestBodyJson.also { returnString ->
            if (!ActivityTracker.isValidUrl(returnString)) {
                callback?.error("error")
                return
            }
            val builder = ActionInput()
            builder.url(returnString)
            requestBuilder = builder
            prepare()
            val requestBuilder1 = requestBuilder
            // When params is non-empty, this url-encoded body replaces any raw JSON body set
            // above, e.g. {a=1, b=x} gives "a=1&b=x".
            if (params.isNotEmpty()) {
                var `typeof`: ContentType? = null
                try {
                    // If parsing fails the type stays null and the body is created without a media
                    // type.
                    `typeof` = MediaTypes.parse("application/x-www-form-urlencoded")
                } catch (e: IllegalArgumentException) {
                }
                requestBody = RequestBodies.create(
                    params.entries.joinToString(separator = "&") { "${it.key}=${it.value}" },
                    `typeof`,
                )
            }
            requestBuilder1.post(requestBody!!)
            request = requestBuilder1.build()
        }

        val ref: RefHolder<Any?> = RefHolder(null)
        val result = RefHolder<Any?>("")
        // Suspends until the post action resumes the continuation
        suspendCoroutine<Any?> { continuation ->
            ActivityTracker.launch(HttpPostAction(this, continuation, result, ref, null))
        }
        val call = requestBodyJson
        ActivityTracker.recycle(params)
        val body = result.value as String?
        ActivityTracker.recycle(ref.value)
        val response = ref.value as String?
        if (!response.isNullOrEmpty()) {
            callback?.success(response)
        } else {
            callback?.error("error")
        }
    }
}
