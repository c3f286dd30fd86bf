/*
 * Supplies fixed default settings and ignores any JSON passed to loadSettings.
 */
package unnamed;

import org.json.JSONObject;

public final class DefaultSettingsSource implements SettingsParser {
    public static Settings createDefaultSettings(IntPacking dataCollectionArbiter) {
        Settings.SessionSettings feature = new Settings.SessionSettings(8);
        Settings.FeatureFlags appData = new Settings.FeatureFlags(true, false);
        // getClass() is called only for its side effect: it throws NullPointerException when the
        // argument is null.
        dataCollectionArbiter.getClass();
        // The expiry is now plus one hour: 3600 × 1000 = 3,600,000 ms.
        long cacheDurationMillis = 3600 * 1000;
        return new Settings(System.currentTimeMillis() + cacheDurationMillis, feature, appData, 10.0d, 1.2d, 60);
    }

    @Override
    public final Settings loadSettings(IntPacking dataCollectionArbiter, JSONObject settingsJson) {
        return createDefaultSettings(dataCollectionArbiter);
    }
}
