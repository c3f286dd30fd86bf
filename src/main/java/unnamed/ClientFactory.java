/*
 * Builds the API client for this service: each buildClient call returns a new ServiceClient made
 * from the given context, looper, client settings and both connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client2 buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                         Api.Options options, ApiClient.ConnectionCallbacks connectionCallbacks,
                                         ApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new ServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
