/*
 * Declares the CLIENT_TELEMETRY feature and a one-element array holding that same instance, both
 * created once when the class loads.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY_FEATURE;
    public static final Feature[] FEATURES;

    static {
        CLIENT_TELEMETRY_FEATURE = new Feature("CLIENT_TELEMETRY");
        FEATURES = new Feature[] {TelemetryFeatures.CLIENT_TELEMETRY_FEATURE};
    }
}
