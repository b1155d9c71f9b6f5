package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation exceptions are always handled. Any other throwable is handled only if the parent
 * accepts it through cancelChild and is still cancellable.
 */
public final class AppState extends ContextElementBase implements ExceptionHandler {

    public final Job2 job;

    public AppState(Job2 job2) {
        job = job2;
    }

    @Override
    public final void handleException(Throwable th) {
        Job2 job2 = getJob();
        job.onParentCancelled(job2);
    }

    @Override
    public final Object invoke(Object obj) {
        handleException((Throwable) obj);
        return CoroutineSingletons.DONE;
    }

    @Override
    public final boolean shouldHandle(Throwable th) {
        Job2 parent = getJob();
        return (th instanceof CancellationException) || (parent.cancelChild(th) && parent.isCancellable());
    }
}
