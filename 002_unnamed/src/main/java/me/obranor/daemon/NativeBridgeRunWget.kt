/*
 * Fetches the bytes at a URL as a resumable coroutine step and returns them through shared
 * holders. invokeSuspend runs as a two-state machine: state 0 checks and builds the request,
 * starts WgetGetBody in the background and suspends, and state 1 restores the saved request and
 * holders and reads the returned body. Any early exit leaves an empty array in resultRef. invoke
 * builds a fresh copy through create and starts it at state 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package me.obranor.daemon

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import me.obranor.common.Constants
import unnamed.AppUtils
import unnamed.BinaryAction
import unnamed.Binding
import unnamed.BooleanFlag
import unnamed.CompletionCallback
import unnamed.HttpRequest
import unnamed.Httpclient
import unnamed.PathHelper

class NativeBridgeRunWget(
    private val url: String,
    private val resultRef: Binding<ByteArray>,
    private val succeededFlag: BooleanFlag,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), BinaryAction {

    // state kept while waiting for the background request to finish
    private var label = 0
    /**
     * These fields carry locals across the suspension; they are set just before label becomes 1
     * and read back only in state 1.
     */
    private var pendingRequest: Httpclient? = null
    private var pendingReturnHolder: Binding<ByteArray>? = null
    private var pendingDataHolder: Binding<ByteArray>? = null

    /**
     * result holds the resumed value or a failure, and getOrThrow rethrows a failure in either
     * state.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val body: ByteArray? = run request@{
            val httpRequest: Httpclient
            val returnHolder: Binding<ByteArray>
            val dataHolder: Binding<ByteArray>
            when (label) {
                0 -> {
                    result.getOrThrow()
                    httpRequest = Httpclient(url)
                    // A URL that fails isHttpUrl ends with an empty body and no request is sent.
                    if (!AppUtils.isHttpUrl(url)) {
                        return@request null
                    }

                    val requestBuilder = HttpRequest.Builder()
                    requestBuilder.url(url)
                    httpRequest.requestBuilder = requestBuilder
                    httpRequest.execute()
                    val preparedBuilder = httpRequest.requestBuilder
                    preparedBuilder.get()
                    httpRequest.request = HttpRequest(preparedBuilder)
                    // This check comes after the request is built, so with networking off the
                    // request is prepared but never sent.
                    if (!Constants.networkEnabled) {
                        return@request null
                    }
                    returnHolder = Binding()
                    dataHolder = Binding()
                    // Starts empty, so a request that stores no body leaves an empty body.
                    dataHolder.element = ByteArray(0)

                    pendingRequest = httpRequest
                    pendingReturnHolder = returnHolder
                    pendingDataHolder = dataHolder
                    // label is set before the launch so that a resume after the background work
                    // lands in state 1.
                    label = 1
                    val callback = CompletionCallback(PathHelper.intercepted(this))
                    AppUtils.launchInBackground(WgetGetBody(httpRequest, callback, dataHolder, returnHolder, null))
                    // If await does not suspend, control falls through and reads returnHolder at
                    // once, just as state 1 does.
                    if (callback.await() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                1 -> {
                    // The !! holds only because state 0 saved these fields before suspending.
                    httpRequest = pendingRequest!!
                    returnHolder = pendingReturnHolder!!
                    dataHolder = pendingDataHolder!!
                    result.getOrThrow()
                }

                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            returnHolder.element
        }
        // For example, a non-HTTP URL yields null here, so resultRef gets ByteArray(0).
        resultRef.element = body ?: ByteArray(0)
        // Every path that reaches this line sets succeededFlag to false.
        succeededFlag.value = false
        return Unit
    }

    /**
     * Each run gets its own label and pending fields because create copies the constructor
     * arguments into a new instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> {
        return NativeBridgeRunWget(url, resultRef, succeededFlag, completion as Continuation<Any?>)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // The new instance starts at state 0 with a successful Unit result.
        return (create(value, completion as Continuation<*>) as NativeBridgeRunWget).invokeSuspend(Result.success(Unit))
    }
}
