package me.obranor.fragment

import kotlin.jvm.internal.Ref
import unnamed.PageFetcher

fun fetchIntoBindings(
    pageFetcher: PageFetcher,
    completion: (Boolean) -> Unit,
    bytesBinding: Ref.ObjectRef<Any?>,
    textBinding: Ref.ObjectRef<Any?>
) {
    try {
        val client = pageFetcher.client
        val request = pageFetcher.request
        client.newCall(request).execute().use { response ->
            // A non-success status leaves both bindings unchanged; use closes the response on
            // every path, a failed body read included.
            if (response.isSuccessful) {
                // A missing body becomes an empty array, so both bindings get empty values.
                val body: ByteArray = response.body?.bytes() ?: "".toByteArray()
                bytesBinding.element = body

                // Kotlin decodes these bytes as UTF-8.
                val text = String(body)
                textBinding.element = text
            }
        }
        completion(true)
    } catch (exception: Exception) {
        completion(false)
    }
}
