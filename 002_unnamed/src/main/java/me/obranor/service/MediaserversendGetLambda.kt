/*
 * Runs one HTTP request through CallExecutor, stores the response body raw in bodyRef and
 * converted in resultRef, then reports through the CompletionCallback. invoke makes a fresh copy
 * via create that shares the same request, callback and bindings, and runs its invokeSuspend at
 * once.
 */
package me.obranor.service

import unnamed.BinaryAction
import unnamed.Binding
import unnamed.Call
import unnamed.CallExecutor
import unnamed.ClassRefs
import unnamed.CompletionCallback
import unnamed.Continuation
import unnamed.Gson
import unnamed.HttpClient
import unnamed.HttpPostAction
import unnamed.Httpclient
import unnamed.LambdaWithArity
import unnamed.ResultUtils

class MediaserversendGetLambda(
    private val request: Httpclient,
    private val callback: CompletionCallback,
    private val bodyRef: Binding, // byteArray
    private val resultRef: Binding, // result
    completion: Continuation<*>?,
) : LambdaWithArity(2, completion), BinaryAction {
    /**
     * Copies the captured fields into a new instance tied to the given continuation; value is not
     * used.
     */
    override fun create(completion: Continuation<*>, value: Any?): Continuation<*> {
        return MediaserversendGetLambda(
            request,
            callback,
            bodyRef,
            resultRef,
            completion
        )
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        (create(completion as Continuation<*>, value as HttpPostAction) as MediaserversendGetLambda).invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrows if the incoming result holds a failure, before any request is made.
        ResultUtils.throwOnFailure(result)
        var call: Call? = null
        try {
            call = CallExecutor((request.cache.value as HttpClient), request.request)
                .run()
            if (call.isSuccessful) {
                // A null body becomes an empty array, so later conversions see empty text rather
                // than null.
                val bodyArr = (call.body?.bytes()) ?: "".toByteArray()
                bodyRef.value = bodyArr
                // Converts the body to the requested result type
                resultRef.value = ClassRefs.toKClass(ByteArray::class.java).let {
                    if (it == ClassRefs.toKClass(ByteArray::class.java)) {
                        bodyRef.value as ByteArray
                    } else if (it == ClassRefs.toKClass(String::class.java)) {
                        String(bodyRef.value as ByteArray)
                    } else if (it == ClassRefs.toKClass(Boolean::class.java)) {
                        String(bodyRef.value as ByteArray).toBoolean()
                    } else if (it == ClassRefs.toKClass(Int::class.java)) {
                        // Non-numeric text such as "abc" throws here and is caught below, giving
                        // complete(false); "42" gives 42.
                        String(bodyRef.value as ByteArray).toInt()
                    } else {
                        Gson()
                        .fromJson(
                            String(bodyRef.value as ByteArray),
                            MediaserversendGetLambdaTypeToken().getType()
                        )
                    }
                }
            }
            call.close()
            // Reached for unsuccessful responses too, so true here does not mean the bindings were
            // written.
            callback.complete(true)
        } catch (e: Exception) {
            // Any exception from the request, the body read or a conversion ends here.
            callback.complete(false)
        }
        return Unit
    }
}
