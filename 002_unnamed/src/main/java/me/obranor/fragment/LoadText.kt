/*
 * Runs the fetcher's request synchronously; on a successful status it stores the body bytes in
 * rawBinding and their text in resultBinding, then reports through completion.
 */
package me.obranor.fragment

import kotlin.jvm.internal.Ref
import unnamed.PageFetcher

fun loadText(
    pageFetcher: PageFetcher,
    completion: (Boolean) -> Unit,
    rawBinding: Ref.ObjectRef<Any?>,
    resultBinding: Ref.ObjectRef<Any?>
) {
    try {
        val call = pageFetcher.client.newCall(pageFetcher.request)
        val response = call.execute()

        if (response.isSuccessful) {
            rawBinding.element = response.body?.bytes() ?: "".toByteArray()
            resultBinding.element = rawBinding.deserialized<String>()
        }

        response.close()
        // An unsuccessful status still reports true and leaves both bindings untouched; only a
        // thrown exception reports false.
        completion(true)
    } catch (e: Exception) {
        completion(false)
    }
}
