package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation exceptions are always handled. Any other throwable is handled only if the parent
 * accepts it through cancelChild and is still cancellable.
 */
public final class ChildHandleNode extends ContextElementBase implements ExceptionHandler {

    public final Job2 job;

    public ChildHandleNode(Job2 job) {
        this.job = job;
    }

    @Override
    public final void handleException(Throwable cause) {
        Job2 parent = getJob();
        job.onParentCancelled(parent);
    }

    @Override
    public final Object invoke(Object cause) {
        handleException((Throwable) cause);
        return CoroutineSingletons.DONE;
    }

    @Override
    public final boolean shouldHandle(Throwable cause) {
        Job2 parent = getJob();
        return (cause instanceof CancellationException) || (parent.cancelChild(cause) && parent.isCancellable());
    }
}
