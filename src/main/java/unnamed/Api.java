/*
 * Describes a client API as a name plus a ClientBuilder and declares the contracts around it.
 * Client2 is the connection surface a built client exposes. ApiOptions and its subtypes carry
 * per-API options such as an Account or a GoogleSignInAccount. ClientKey ties a builder's client
 * type to a key at compile time. No client is built here; callers go through clientBuilder.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class Api<O extends Api.ApiOptions> {
    /**
     * Subclasses must override buildClient, because the base version throws
     * UnsupportedOperationException; buildClientLegacy forwards to it, passing the legacy
     * callbacks as the connection and failure listeners.
     */
    public static abstract class ClientBuilder<T extends Client2, O> extends ApiSpec<T, O> {
        public Client2 buildClient(Context context, Looper looper, ClientConfig config, ApiOptions options, ConnectionListener connectionListener, FailureListener failureListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

        @Deprecated
        public Client2 buildClientLegacy(Context context, Looper looper, ClientConfig config, ApiOptions options, LegacyCallbacks.ConnectionCallback connectionCallback, LegacyCallbacks.FailureCallback failureCallback) {
            return this.buildClient(context, looper, config, options, connectionCallback, failureCallback);
        }
    }

    public static final class ClientKey<C extends Client2> extends ClientKeyBase<C> {
    }

    public static class ClientKeyBase<C> {
    }

    public interface Client2 {
        void connect(com.google.android.gms.common.internal.b target, Set<Scope> scopes);

        void disconnect();

        Feature[] getAvailableFeatures();

        int getMinApkVersion();

        String getPackageName();

        Set<Scope> getScopes();

        String getStartServiceAction();

        boolean isConnected();

        boolean providesSignIn();

        void registerConnectionCallbacks(ServiceClient.ProgressCallbacks callbacks);

        void registerConnectionFailedListener(FailedConnectionListener listener);

        boolean requiresAccount();

        boolean requiresGooglePlayServices();

        void setAttributionTag(String tag);
    }

    public interface ApiOptions {
        public static final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int marker) {
            }
        }

        public interface AccountOptions extends ApiOptions {
            Account getAccount();
        }

        public interface SignInOptions extends ApiOptions {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        /**
         * Shared NoOptions instance for APIs that take no options; the int constructor argument is
         * ignored.
         */
        public static final NoOptions NO_OPTIONS = new NoOptions(0);
    }

    public static abstract class ApiSpec<T, O> {
    }

    public final ClientBuilder clientBuilder;
    public final String apiName;

    /**
     * Keeps only the name and the builder; clientKey is not stored, and here it only forces the
     * builder's client type C to match the key's.
     */
    public <C extends Client2> Api(String apiName, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.apiName = apiName;
        this.clientBuilder = clientBuilder;
    }
}
