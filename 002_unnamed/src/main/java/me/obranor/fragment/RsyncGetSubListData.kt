/*
 * Follows the same fetch, store and report flow as rsyncGetSubData. Here the body is decoded as
 * JSON into a List of StoreSubData.SubListData for result.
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

suspend fun rsyncGetSubListData(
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
            raw.value = response.body?.bytes() ?: "".toByteArray()
            // Decode the body according to the expected result type
            val resultType: KClass<*> = List::class
            // resultType is List::class, which matches none of the first four cases, so the Gson
            // branch decodes the body.
            result.value = when (resultType) {
                ByteArray::class -> raw.value as List<StoreSubData.SubListData>
                String::class -> String(raw.value as ByteArray) as List<StoreSubData.SubListData>
                Boolean::class -> String(raw.value as ByteArray).toBoolean() as List<StoreSubData.SubListData>
                Int::class -> String(raw.value as ByteArray).toInt() as List<StoreSubData.SubListData>
                else -> Gson().fromJson(
                    String(raw.value as ByteArray),
                    object : TypeToken<List<StoreSubData.SubListData>>() {}.type
                )
            }
        }
        response.close()
        onResult.complete(true)
    } catch (e: Exception) {
        // Any exception reports false, whether it comes from the network call, reading the body or
        // parsing the JSON.
        onResult.complete(false)
    }
}
