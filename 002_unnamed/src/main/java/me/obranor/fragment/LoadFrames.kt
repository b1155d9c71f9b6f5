package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import me.obranor.data.HttpFrameData
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.Gson
import unnamed.PageFetcher

fun loadFrames(
    pageFetcher: PageFetcher,
    completion: CompletionCallback,
    rawBinding: Binding,
    resultBinding: Binding
) {
    try {
        val call = CallExecutor(pageFetcher.client(), pageFetcher.request())
        val response = call.execute()

        // Non-success responses leave both bindings unchanged; a missing body becomes an empty
        // byte array.
        if (response.isSuccessful) {
            rawBinding.value = response.body?.bytes() ?: "".toByteArray()
            // Reified T lets the TypeToken keep the element type, so Gson yields HttpFrameData
            // items.
            resultBinding.value = rawBinding.deserialized<List<HttpFrameData>>()
        }

        response.close()
    } catch (e: Exception) {
        completion(false)
    } finally {
        completion(true)
    }
}

// Turns the raw response bytes held in the binding into T: bytes as they are,
// text, boolean and int parsed directly, anything else read as JSON.
internal inline fun <reified T : Any> Binding.deserialized(): T = when (T::class) {
    ByteArray::class -> value as T
    String::class -> String(value as ByteArray) as T
    // Any text except "true", ignoring case, gives false.
    Boolean::class -> String(value as ByteArray).toBoolean() as T
    Int::class -> String(value as ByteArray).toInt() as T
    else -> Gson().fromJson(String(value as ByteArray), object : TypeToken<T>() {}.type)
}
