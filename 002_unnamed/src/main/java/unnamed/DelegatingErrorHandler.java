package unnamed;

public final class DelegatingErrorHandler extends CancellingNode implements ChildLink {
    public final CancellableChild delegate;

    public DelegatingErrorHandler(CancellableChild child) {
        this.delegate = child;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // The owning job decides how a cancelled child is handled, and its answer is returned.
        return getOwnerJob().onChildCancelled(cause);
    }

    // The cause is not used; the delegate is cancelled on behalf of the owning job.
    @Override
    public final void onCancellation(Throwable cause) {
        this.delegate.cancelFromParent(getOwnerJob());
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Throwable; it is treated as the cancellation cause.
        onCancellation((Throwable) value);
        return NoResult.INSTANCE;
    }
}
