/*
 * Dispatcher that hands every runnable to the shared executor on the IO pool and ignores the
 * context.
 */
package unnamed;

public final class BackgroundExecutor extends Dispatcher {
	public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
	@Override
	public final void dispatch(CoroutineContext2 context, Runnable runnable) {
		JsHookNativeProxy.instance.executor.execute(runnable, Pools.IO);
	}
}
