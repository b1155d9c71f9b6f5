/*
 * Runs the request held by the page fetcher and stores the body of a successful response as bytes
 * in raw. It then decodes those bytes into a StoreSubData.SubData and puts that in result. Whether
 * the call finished without an exception is reported through onResult.
 */
package me.obranor.fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.PageFetcher
import unnamed.StoreSubData

suspend fun rsyncGetSubData(
    pageFetcher: PageFetcher,
    onResult: CompletionCallback,
    raw: Binding,
    result: Binding
) {
    try {
        val response = CallExecutor(
            pageFetcher.client,
            pageFetcher.request
        ).execute()
        if (response.successful) {
            // A null body becomes an empty byte array, so after a successful response raw always
            // holds a ByteArray, which the casts below rely on.
            raw.value = response.body?.bytes() ?: "".toByteArray()
            // Decode the body according to the expected result type
            val resultType: KClass<*> = StoreSubData.SubData::class
            result.value = when (resultType) {
                ByteArray::class -> raw.value as StoreSubData.SubData
                String::class -> String(raw.value as ByteArray) as StoreSubData.SubData
                Boolean::class -> String(raw.value as ByteArray).toBoolean() as StoreSubData.SubData
                Int::class -> String(raw.value as ByteArray).toInt() as StoreSubData.SubData
                else -> Gson().fromJson(
                    String(raw.value as ByteArray),
                    object : TypeToken<StoreSubData.SubData>() {}.type
                )
            }
        }
        response.close()
        // true only means nothing threw; on an unsuccessful status, raw and result keep their
        // earlier values.
        onResult.complete(true)
    } catch (e: Exception) {
        onResult.complete(false)
    }
}
