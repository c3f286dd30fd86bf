package unnamed;

import android.os.Bundle;

/**
 * Forwards connection callbacks to a {@link ConnectionListener}.
 */
public final class ConnectionCallbacksAdapter implements ServiceBinder.ConnectionCallbacks {
    /**
     * Every callback goes to this one listener, and the suspension cause is passed on as received.
     */
    public final ConnectionListener listener;

    public ConnectionCallbacksAdapter(ConnectionListener connectionListener) {
	this.listener = connectionListener;
    }
    
    @Override
    public final void onConnectionSuspended(int cause) {
	this.listener.onConnectionSuspended(cause);
    }

    /**
     * The bundle is not passed on.
     */
    @Override
    public final void onConnected(Bundle bundle) {
	listener.onConnected();
    }
}
