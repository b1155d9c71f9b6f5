/*
 * Runs one blocking HTTP call using the client held in the request's cache, stores the raw body
 * and its String form in two bindings, then tells the callback whether everything finished without
 * an exception.
 */
package me.obranor.service

import kotlin.reflect.KClass
import unnamed.Binding
import unnamed.CallExecutor
import unnamed.CompletionCallback
import unnamed.Gson
import unnamed.HttpClient
import unnamed.Httpclient

@Suppress("UNCHECKED_CAST")
fun fetchSubPushData(
    httpRequest: Httpclient,
    callback: CompletionCallback,
    bodyBinding: Binding,
    resultBinding: Binding
)
{
	try
	{
		val response = CallExecutor(httpRequest.cache.value as HttpClient, httpRequest.request).execute()
		if (response.isSuccessful)
		{
			// A missing body is stored as an empty byte array rather than null.
			bodyBinding.result = response.body?.bytes() ?: "".toByteArray()
			// The when subject is String::class, so the String branch runs and the result is the
			// body decoded with the platform default charset.
			resultBinding.result =
				when (String::class as KClass<*>)
				{
					(ByteArray::class) -> {
						(bodyBinding.result as String)
					}
					(Boolean::class) -> {
						(String(bodyBinding.result as ByteArray).toBoolean() as String)
					}
					(Int::class) -> {
						(String(bodyBinding.result as ByteArray).toInt() as String)
					}
					(String::class) -> {
						(String(bodyBinding.result as ByteArray) as String)
					}
					else -> {
						(Gson().fromJson(String(bodyBinding.result as ByteArray), SubPushDataTypeToken().type))
					}
				}
		}
		response.close()
		// A non-successful response still reports true, with both bindings left unchanged.
		callback.complete(true)
	}
	catch (ex: Exception)
	{
		// Any failure, from the call, the body read or a cast, reports false.
		callback.complete(false)
	}
}
