package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDestroyObserver implements LifecycleEventObserver {
	public final CleanupAction cleanup;
	public final Holder owner;

	public LifecycleDestroyObserver(Holder owner, CleanupAction cleanup) {
		this.owner = owner;
		this.cleanup = cleanup;
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
		// Only ON_DESTROY detaches the cleanup action from its owner.
		if (event == Lifecycle.Event.ON_DESTROY) {
			owner.remove(cleanup);
		} else {
			// Throws if the owner is null, so other events still check it.
			owner.getClass();
		}
	}
}
