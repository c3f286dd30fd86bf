/*
 * Enableable backed by one boolean flag, built once in the static initializer from UriHolder's
 * content URI with the default false.
 */
package unnamed;

import android.net.Uri;

public final class SyntheticDataMitigationFlag implements Enableable {
    public static final Flag FLAG;

    static {
        Uri uri = UriHolder.contentUri();
        FlagBuilder flagBuilder = new FlagBuilder(uri, false, true);
        FLAG = flagBuilder.booleanFlag("measurement.collection.synthetic_data_mitigation", false);
    }

    @Override // unnamed.Enableable
    public final boolean isEnabled() {
        // The flag is read on every call, so the result follows the flag's current value.
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
