/*
 * Concrete ApiClientBase that passes its context, API descriptor, options and settings unchanged
 * to the parent constructor.
 */
package unnamed;

import android.content.Context;

public final class ProviderBase extends ApiClientBase {
    public ProviderBase(final Context context, final ApiDescriptor api, final ApiDescriptor.Options options, final ApiClientBase.Settings settings) {
        super(context, api, options, settings);
    }
}
