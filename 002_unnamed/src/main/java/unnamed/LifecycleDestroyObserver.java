package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.u2c9u2bbu2cfu2c9u2c8u2bfu2c9u2c6u2bf;

public final class LifecycleDestroyObserver implements u2c9u2bbu2cfu2c9u2c8u2bfu2c9u2c6u2bf {
	public final CleanupAction cleanup;
	public final Holder owner;

	public LifecycleDestroyObserver(Holder owner, CleanupAction cleanup) {
		this.owner = owner;
		this.cleanup = cleanup;
	}

	@Override
	public final void ˈˆˆˎˏʿʾˎˈ(StateSource source, Lifecycle.Event event) {
		// Only ON_DESTROY detaches the cleanup action from its owner.
		if (event == Lifecycle.Event.ON_DESTROY) {
			owner.remove(cleanup);
		} else {
			Holder holder = owner;
			// Throws if the owner is null, so other events still check it.
			holder.getClass();
		}
	}
}
