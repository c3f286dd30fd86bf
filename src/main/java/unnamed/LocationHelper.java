/*
 * Groups a Context and a LocationManager with one LocationState record per helper, and offers a
 * static INSTANCE slot for a shared helper.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

public final class LocationHelper {
    public static LocationHelper INSTANCE;
    public final LocationState state = new LocationState();
    public final Context context;
    public final LocationManager locationManager;

    public LocationHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * A plain mutable record with no synchronization; active starts false and lastUpdate starts at
     * 0.
     */
    public static final class LocationState {
        public boolean active;
        public long lastUpdate;
    }
}
