package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
	public final LocationState state;
	public final Context context;
	public final LocationManager locationManager;

	public LocationHelper(Context context, LocationManager locationManager) {
		this.state = new LocationState();
		this.context = context;
		this.locationManager = locationManager;
	}

	/**
	 * Starts null; callers must check before use.
	 */
	public static LocationHelper instance = null;

	/**
	 * Mutable fields with no synchronization.
	 */
	public static final class LocationState {
		public boolean enabled;
		public long timestamp;
	}
}
