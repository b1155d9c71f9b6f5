/*
 * Wraps a UiAction in a two-argument suspend lambda that runs the action once, passing itself as
 * the continuation, and returns Unit; invoke builds a fresh instance through create and starts it
 * at once.
 */
package unnamed

@DebugMetadata(c = "me.obranor.ext.BaseExtKt\$runOnUiThread\$1\$1", f = "BaseExt.kt", l = [112], m = "invokeSuspend", v = 1)
class RunOnUiThreadCoroutine(
    val outer: UiAction,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), BinaryAction {
    var label = 0
    override fun invokeSuspend(`$result`: Any?): Any? {
        // Branch 1 only rethrows a failed result; any other label throws.
        when (label) {
            0 -> {
                ResultUtils.throwIfFailure(`$result`)
                // Runs the wrapped action, passing this coroutine as its continuation.
                outer.run(this)
                return Unit
            }

            1 -> {
                ResultUtils.throwIfFailure(`$result`)
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(completion: Continuation<*>, value: Any?): Continuation<Any?> {
        return RunOnUiThreadCoroutine(outer, completion as Continuation<Any?>)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // The value must cast to HttpPostAction or this throws ClassCastException; create then
        // ignores it.
        return (create(completion as Continuation<*>, value as HttpPostAction) as RunOnUiThreadCoroutine).invokeSuspend(
            Unit
        )
    }
}
