/*
 * Exposes one boolean measurement flag, created once at class load against the measurement content
 * URI with a default of true, and reads its current value on each call.
 */
package unnamed;

import android.net.Uri;

public final class LogEventFlag implements LogEventFlags {
    public static final MeasurementFlag LOG_EVENT_AND_BUNDLE_V2;

    static {
        Uri uri = MeasurementUris.contentUri();
        LOG_EVENT_AND_BUNDLE_V2 = new FlagFactory(uri, false, true).createFlag("measurement.collection.log_event_and_bundle_v2", true);
    }

    @Override
    public final boolean isLogEventAndBundleV2Enabled() {
        return (Boolean) LOG_EVENT_AND_BUNDLE_V2.get();
    }
}
