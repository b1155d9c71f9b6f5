/*
 * Runs one blocking HTTP request built from the fetcher's client and request, keeps the body bytes
 * and a converted value in two bindings, and reports the outcome through the callback. invoke
 * makes a fresh instance through create and runs invokeSuspend on it at once. The bindings are
 * written only when the response has a body, and the callback receives false if any step throws an
 * Exception.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.BinaryAction
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.ClassRefs
import unnamed.CompletionCallback
import kotlin.coroutines.Continuation
import com.google.gson.Gson
import unnamed.HttpPostAction
import unnamed.HttpVersionData
import unnamed.LambdaWithArity
import unnamed.PageFetcher
import unnamed.ResultUtils

class HomeFragmentReadyGet(
    val fetcher: PageFetcher,
    val callback: CompletionCallback,
    val rawBinding: Binding,
    val parsedBinding: Binding,
    completion: Continuation<*>
) : LambdaWithArity(2, completion), BinaryAction {
    /**
     * The value argument is ignored, and the four fields are passed on unchanged.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<Unit> {
        return HomeFragmentReadyGet(fetcher, callback, rawBinding, parsedBinding, completion)
    }

    override fun invoke(arg: Any?, completion: Any?): Any? {
        val action: HttpPostAction = arg as HttpPostAction
        return (create(completion as Continuation<*>, action) as HomeFragmentReadyGet).invokeSuspend(Unit)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        ResultUtils.throwOnFailure(`$result`)
        try {
            // use closes the response on every path, a failed read or conversion included.
            CallExecutor(fetcher.client, fetcher.request).execute().use { response ->
                if (response.hasBody) {
                    // A null body is stored as an empty array. Later text conversions then see "",
                    // so the Int branch would throw and the callback would get false.
                    rawBinding.value = response.body?.bytes() ?: ("".toByteArray())
                    // Converts the raw body into the requested result type
                    parsedBinding.value = when (ClassRefs.kotlinClassOf(HttpVersionData::class.java)) {
                        ClassRefs.kotlinClassOf(ByteArray::class.java) -> rawBinding.value as HttpVersionData
                        ClassRefs.kotlinClassOf(String::class.java) -> String(rawBinding.value as ByteArray) as HttpVersionData
                        // toBoolean gives true only for "true", ignoring case. For example, "yes"
                        // yields false.
                        ClassRefs.kotlinClassOf(Boolean::class.java) -> (String(rawBinding.value as ByteArray).toBoolean()) as HttpVersionData
                        ClassRefs.kotlinClassOf(Int::class.java) -> (String(rawBinding.value as ByteArray).toInt()) as HttpVersionData
                        else -> (Gson().fromJson<HttpVersionData>(String(rawBinding.value as ByteArray), (object : TypeToken<HttpVersionData>() {}.type)))
                    }
                }
            }
            // This is reached even when the response had no body.
            callback.complete(true)
        } catch (ex: Exception) {
            callback.complete(false)
        }
        return Unit
    }
}
