/*
 * Stores a bundle's string values as a URI-style query string, together with the time they were
 * stored, in the shared LogSettings. The two query methods read that time back to check whether it
 * exists and whether it is older than a configured timeout. recordQueryParams first calls
 * Checks.ensureInitialized and scheduler.checkOnWorkerThread, and it does nothing when measurement
 * is disabled.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class MeasurementTimestampTracker {
    public final Checks measurement;

    public MeasurementTimestampTracker(Checks measurement) {
        this.measurement = measurement;
    }

    public final void recordQueryParams(Bundle bundle, String tag) {
        Checks measurement = this.measurement;
        Scheduler scheduler = measurement.scheduler;
        Checks.ensureInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        if (!measurement.isDisabled()) {
            String str = null;
            if (!bundle.isEmpty()) {
                // tag must be non-null here. An empty tag becomes "auto", so an empty tag with the
                // bundle {a=1} gives "auto?a=1".
                if (true == tag.isEmpty()) {
                    tag = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(tag);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                str = builder.build().toString();
            }
            // An empty bundle leaves str null, so nothing is stored and any earlier values stay.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            LogSettings settings = measurement.settings;
            Checks.ensureNotNull(settings);
            settings.queryParams.set(str);
            Checks.ensureNotNull(settings);
            measurement.clock.getClass();
            settings.queryTimestamp.set(System.currentTimeMillis());
        }
    }

    public final boolean hasRecordedTime() {
        LogSettings settings = this.measurement.settings;
        Checks.ensureNotNull(settings);
        // Only a timestamp above 0 counts as recorded.
        return settings.queryTimestamp.get() > 0;
    }

    public final boolean isTimeoutExpired() {
        long recordedAt;
        if (!hasRecordedTime()) {
            return false;
        }
        Checks measurement = this.measurement;
        measurement.clock.getClass();
        long now = System.currentTimeMillis();
        LogSettings settings = measurement.settings;
        Checks.ensureNotNull(settings);
        recordedAt = settings.queryTimestamp.get();
        // Example: recorded at 1000 ms, now 6000 ms, timeout 3000 ms gives 5000 > 3000, so the
        // timeout has expired. A gap exactly equal to the timeout has not expired.
        return now - recordedAt > measurement.config.getLong(null, FlagsHolder.QUERY_PARAMS_TIMEOUT);
    }
}
