package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import me.obranor.data.HttpFrameData
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import unnamed.PageFetcher

fun loadFrames(
    pageFetcher: PageFetcher,
    completion: (Boolean) -> Unit,
    rawBinding: Ref.ObjectRef<Any?>,
    resultBinding: Ref.ObjectRef<Any?>
) {
    try {
        val call = pageFetcher.client.newCall(pageFetcher.request)
        val response = call.execute()

        // Non-success responses leave both bindings unchanged; a missing body becomes an empty
        // byte array.
        if (response.isSuccessful) {
            rawBinding.element = response.body?.bytes() ?: "".toByteArray()
            // Reified T lets the TypeToken keep the element type, so Gson yields HttpFrameData
            // items.
            resultBinding.element = rawBinding.deserialized<List<HttpFrameData>>()
        }

        response.close()
        completion(true)
    } catch (e: Exception) {
        completion(false)
    }
}

// Turns the raw response bytes held in the binding into T: bytes as they are,
// text, boolean and int parsed directly, anything else read as JSON.
internal inline fun <reified T : Any> Ref.ObjectRef<Any?>.deserialized(): T = when (T::class) {
    ByteArray::class -> element as T
    String::class -> String(element as ByteArray) as T
    // Any text except "true", ignoring case, gives false.
    Boolean::class -> String(element as ByteArray).toBoolean() as T
    Int::class -> String(element as ByteArray).toInt() as T
    else -> Gson().fromJson(String(element as ByteArray), object : TypeToken<T>() {}.type)
}
