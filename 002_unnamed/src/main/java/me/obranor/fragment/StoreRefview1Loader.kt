/*
 * Runs one HTTP call built from a PageFetcher's client and request, parses the JSON body into a
 * list of HttpStoreData, and returns the results through two Ref boxes. rawBinding gets the body
 * bytes and resultBinding gets the parsed list. completion gets true whenever nothing threw, even
 * when the status was unsuccessful and both boxes were left untouched.
 */
package me.obranor.fragment

import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import me.obranor.data.HttpStoreData
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.PageFetcher

fun loadStoreRefview1(pageFetcher: PageFetcher, completion: CompletionCallback, rawBinding: Ref.ObjectRef<Any?>, resultBinding: Ref.ObjectRef<Any?>) {
    try {
        val client = pageFetcher.client()
        val request = pageFetcher.request()
        val callExecutor = CallExecutor(client, request)
        val response = callExecutor.execute()
        // On an unsuccessful status neither Ref is touched, yet completion below still receives
        // true.
        if (response.successful) {
            // A null body becomes an empty byte array, so rawBinding always holds bytes after a
            // successful status.
            rawBinding.element = response.body?.bytes() ?: "".toByteArray()
        
            // Decode the raw body according to the expected result type
            val result = List::class.let { resultType -> 
                when (resultType) {
                    ByteArray::class -> rawBinding.element as List<HttpStoreData>
                    String::class -> String(rawBinding.element as ByteArray) as List<HttpStoreData>
                    Boolean::class -> String(rawBinding.element as ByteArray).toBoolean() as List<HttpStoreData>
                    Int::class -> String(rawBinding.element as ByteArray).toInt() as List<HttpStoreData>
                    else -> Gson().fromJson<List<HttpStoreData>>(String(rawBinding.element as ByteArray), StoreRefview1TypeToken().type)
                }
            }
            
            resultBinding.element = result
        }
        response.close()
        completion.complete(true)
    } catch (e: Exception) {
        // Any failure, JSON parsing included, reports false, and rawBinding may already hold the
        // bytes.
        completion.complete(false)
    }
}
