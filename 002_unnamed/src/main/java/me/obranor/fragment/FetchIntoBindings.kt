package me.obranor.fragment

import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.PageFetcher

fun fetchIntoBindings(
    pageFetcher: PageFetcher,
    completion: CompletionCallback,
    bytesBinding: Binding,
    textBinding: Binding
) {
    try {
        val client = pageFetcher.getClient()
        val request = pageFetcher.getRequest()
        CallExecutor(client, request).execute().use { response ->
            // A non-success status leaves both bindings unchanged; use closes the response on
            // every path, a failed body read included.
            if (response.isSuccessful) {
                // A missing body becomes an empty array, so both bindings get empty values.
                val body: ByteArray = response.body?.bytes() ?: "".toByteArray()
                bytesBinding.value = body

                // Kotlin decodes these bytes as UTF-8.
                val text = String(body)
                textBinding.value = text
            }
        }
        completion.complete(true)
    } catch (exception: Exception) {
        completion.complete(false)
    }
}
