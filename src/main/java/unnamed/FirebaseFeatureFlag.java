/*
 * Exposes one boolean feature flag. Its handle is created once at class initialization from the
 * flag content URI, and isEnabled reads its current value on each call.
 */
package unnamed;

import android.net.Uri;

public final class FirebaseFeatureFlag implements FeatureRolloutFlags {
    public static final FeatureFlag enableFlag;

    static {
        Uri uri = FlagConfig.contentUri();
        enableFlag = new FlagFactory(uri, false, true).createBoolean("measurement.client.firebase_feature_rollout.v1.enable", true);
    }

    @Override
    public final boolean isEnabled() {
        return (Boolean) enableFlag.get();
    }
}
