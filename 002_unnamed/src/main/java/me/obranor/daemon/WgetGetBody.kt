@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.obranor.daemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.reflect.KClass
import unnamed.Binding
import unnamed.BinaryAction
import unnamed.CompletionCallback
import unnamed.Gson
import unnamed.HttpCall
import unnamed.HttpResponse2
import unnamed.Httpclient

/**
 * Runs the request held by httpRequest, stores the response body in dataHolder and returnHolder, then
 * reports through callback whether it finished without an exception.
 */
class WgetGetBody(private val httpRequest: Httpclient,
                  private val callback: CompletionCallback,
                  private val dataHolder: Binding<ByteArray>,
                  private val returnHolder: Binding<ByteArray>,
                  completion: Continuation<Any?>?)
    : SuspendLambda(2, completion), BinaryAction {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in is rethrown before any request is made.
        result.getOrThrow()
        var succeeded = true
        var response: HttpResponse2? = null
        try {
            val client = httpRequest.cache.value
            response = HttpCall(client, httpRequest.request).execute()
            // A non-successful status skips storing the body but still reports true; only an
            // exception reports false.
            if (response.successful) {
                // A missing body is stored as an empty array, so dataHolder never holds null after
                // a successful response.
                val bodyBytes = response.body?.bytes() ?: ByteArray(0)
                dataHolder.element = bodyBytes

                val responseClass: KClass<out Any> = ByteArray::class
                val responseObject = when (responseClass) {
                    ByteArray::class -> {
                        dataHolder.element
                    }

                    String::class -> {
                        String(dataHolder.element, Charsets.UTF_8)
                    }

                    Boolean::class -> {
                        String(dataHolder.element, Charsets.UTF_8).toBoolean()
                    }

                    Int::class -> {
                        String(dataHolder.element, Charsets.UTF_8).toInt()
                    }

                    else -> {
                        val json = String(dataHolder.element, Charsets.UTF_8)
                        Gson().fromJson(json, WgetBodyTypeToken().type)
                    }
                }
                // The cast holds because responseClass is ByteArray, which selects the first
                // branch.
                returnHolder.element = responseObject as ByteArray
            }

        } catch (e: Exception) {
            succeeded = false
        } finally {
            // Runs in finally so the response is closed and the waiting caller is resumed on
            // every path, including exceptions.
            response?.close()
            callback.complete(succeeded)
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        // The new instance shares the same bindings, so its writes are seen by whoever created
        // this one.
        return WgetGetBody(httpRequest, callback, dataHolder, returnHolder, completion as Continuation<Any?>)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as WgetGetBody).invokeSuspend(Result.success(Unit))
    }
}
