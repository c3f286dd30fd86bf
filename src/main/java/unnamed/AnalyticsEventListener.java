/*
 * Forwards measurement events to an analytics service. An event is forwarded only when its origin
 * is non-null and its name is not in the blocked set.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventListener implements MeasurementEventRegistry.OnEventListener {
    public final ServiceHolder service;

    public AnalyticsEventListener(ServiceHolder serviceHolder) {
        this.service = serviceHolder;
    }

    @Override
    public final void logEvent(long timestampMillis, String origin, String name, Bundle params) {
        if (origin != null && !BlockedEventNames.NAMES.contains(name)) {
            Bundle event = new Bundle();
            // The event is repacked into a new Bundle holding the name, the timestamp and the
            // original params Bundle under fixed keys.
            event.putString("name", name);
            event.putLong("timestampInMillis", timestampMillis);
            event.putBundle("params", params);
            ((AnalyticsService) this.service.value).send(3, event);
        }
    }
}
