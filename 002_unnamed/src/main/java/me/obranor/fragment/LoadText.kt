package me.obranor.fragment

import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.PageFetcher

fun loadText(
    pageFetcher: PageFetcher,
    completion: CompletionCallback,
    rawBinding: Binding,
    resultBinding: Binding
) {
    try {
        val call = CallExecutor(pageFetcher.client(), pageFetcher.request())
        val response = call.execute()

        // Failed statuses keep the previous binding values.
        if (response.isSuccessful) {
            rawBinding.value = response.body?.bytes() ?: "".toByteArray()
            // Bytes decode as UTF-8; an empty body gives an empty string.
            resultBinding.value = rawBinding.deserialized<String>()
        }

        response.close()
        completion(true)
    } catch (e: Exception) {
        completion(false)
    }
}
