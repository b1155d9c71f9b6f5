package unnamed;

public final class DelegatingErrorHandler extends CancellingNode implements ChildLink {
    public final CancellableChild delegate;

    public DelegatingErrorHandler(CancellableChild child) {
        this.delegate = child;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        // The owning job decides how a cancelled child is handled, and its answer is returned.
        return getOwnerJob().onChildCancelled(th);
    }

    // The cause is not used; the delegate is cancelled on behalf of the owning job.
    @Override
    public final void onCancellation(Throwable th) {
        this.delegate.cancelFromParent(getOwnerJob());
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Throwable; it is treated as the cancellation cause.
        onCancellation((Throwable) o);
        return NoResult.INSTANCE;
    }
}
