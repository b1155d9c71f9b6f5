/*
 * Fetches a page through a CallExecutor built from the fetcher's client and request, stores the
 * raw body bytes in bodyHolder and a converted result in resultHolder, then reports through
 * completion. It reports true after a normal run, including a bodyless response, and false when
 * any Exception escapes the steps inside the try.
 */
package me.obranor.fragment

import com.google.gson.Gson
import kotlin.reflect.KClass
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.PageFetcher

internal suspend fun readBody(fetcher: PageFetcher, completion: CompletionCallback, bodyHolder: Binding, resultHolder: Binding) {
    try {
        val client = fetcher.client()
        val request = fetcher.request()
        val response = CallExecutor(client, request).execute()
        // Returning here leaves both holders unset and reports success.
        if(!response.hasBody) {
            response.close()
            completion.complete(true)
            return
        }
        // A null body is stored as an empty byte array, so the later casts find a ByteArray.
        bodyHolder.value = response.body?.bytes() ?: "".toByteArray()
        // the body is read as a String result
        val resultType: KClass<*> = String::class
        // With resultType fixed to String::class, the String branch decodes the stored bytes as
        // UTF-8 into resultHolder.
        when(resultType) {
            ByteArray::class -> resultHolder.value = bodyHolder.value as String
            String::class -> resultHolder.value = String(bodyHolder.value as ByteArray)
            Boolean::class -> resultHolder.value = String(bodyHolder.value as ByteArray).toBoolean()
            Int::class -> resultHolder.value = String(bodyHolder.value as ByteArray).toInt()
             //Other types are parsed as JSON
            else -> {
                resultHolder.value = Gson().fromJson<Any>(String(bodyHolder.value as ByteArray), RsyncStringTypeToken().type)
            }
        }
        response.close()
        completion.complete(true)
    } catch (e: Exception) {
        completion.complete(false)
    }
}
