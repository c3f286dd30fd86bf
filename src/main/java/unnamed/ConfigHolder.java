/*
 * Lazily creates one process-wide ContextClient and hands the same instance to every caller,
 * guarding its creation with a lock on INSTANCE.
 */
package unnamed;

import android.content.Context;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public ContextClient client = null;

    public static ContextClient getClient(Context context) {
        ContextClient result;
        ConfigHolder configHolder = INSTANCE;
        synchronized (configHolder) {
            if (configHolder.client == null) {
                // Only the first call's context is used: its application context when there is
                // one, otherwise the context given. Later context arguments are ignored.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                configHolder.client = new ContextClient(context);
            }
            result = configHolder.client;
        }
        return result;
    }
}
