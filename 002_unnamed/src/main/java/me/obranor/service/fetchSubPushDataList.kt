/*
 * Performs one blocking HTTP call, keeps the raw response body in one binding and the body parsed
 * as a JSON list of StoreSubPushData in another, then signals the callback with true when nothing
 * threw and false otherwise.
 */
package me.obranor.service

import kotlin.reflect.KClass
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.Gson
import unnamed.HttpClient
import unnamed.Httpclient
import unnamed.StoreSubPushData

@Suppress("UNCHECKED_CAST")
fun fetchSubPushDataList(
    httpRequest: Httpclient,
    callback: CompletionCallback,
    bodyBinding: Binding,
    resultBinding: Binding
)
{
	try
	{
		// use closes the response on every path, a failed body read or parse included.
		CallExecutor(httpRequest.cache.value as HttpClient, httpRequest.request).execute().use { response ->
			if (response.isSuccessful)
			{
				// A missing body becomes an empty byte array instead of null.
				bodyBinding.result = response.body?.bytes() ?: "".toByteArray()
				// List::class equals none of the listed classes, so the else branch runs and Gson
				// parses the body using the type token to keep the element type.
				resultBinding.result =
					when (List::class as KClass<*>)
					{
						(ByteArray::class) -> {
							(bodyBinding.result as List<StoreSubPushData>)
						}
						(Boolean::class) -> {
							(String(bodyBinding.result as ByteArray).toBoolean() as List<StoreSubPushData>)
						}
						(Int::class) -> {
							(String(bodyBinding.result as ByteArray).toInt() as List<StoreSubPushData>)
						}
						(String::class) -> {
							(String(bodyBinding.result as ByteArray) as List<StoreSubPushData>)
						}
						else -> {
							(Gson().fromJson(String(bodyBinding.result as ByteArray), SubPushDataListTypeToken().type))
						}
					}
			}
		}
		// Also reached for non-successful responses, which leave both bindings untouched.
		callback.complete(true)
	}
	catch (ex: Exception)
	{
		// Network, read, cast or JSON parse failures all end here.
		callback.complete(false)
	}
}
