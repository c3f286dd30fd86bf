/*
 * Links a receiver listener and CastReceiverOptions to a ReceiverMediaChannelManager. The
 * constructor builds that manager with a ReceiverStatusCallback that points back at this manager.
 * broadcastMediaStatus sends state 0 to the publisher's control channel when one is set. A
 * RemoteException is logged through ReceiverMediaChannelManager.LOGGER and is not rethrown.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cast.tv.CastReceiverOptions;

public final class CastReceiverManager {
    public final ReceiverListener session;
    public final CastReceiverOptions options;
    public final ReceiverMediaChannelManager publisher;

    public CastReceiverManager(Context context, AppReceiverListener listener, CastReceiverOptions options) {
        this.session = listener;
        this.options = options;
        this.publisher = new ReceiverMediaChannelManager(context, new ReceiverStatusCallback(this), options);
    }

    public final void broadcastMediaStatus() {
        ReceiverMediaChannelManager receiverMediaChannelManager = this.publisher;
        try {
            // A null control channel makes the broadcast a no-op.
            if (receiverMediaChannelManager.controlChannel != null) {
                receiverMediaChannelManager.controlChannel.onStateChanged(0);
            }
        } catch (RemoteException e) {
            Logger2 logger2 = ReceiverMediaChannelManager.LOGGER;
            String message = e.getMessage();
            Log.e(logger2.tag, logger2.format("Failed to broadcast media status: ".concat(String.valueOf(message)), new Object[0]));
        }
    }

    public interface Callback {
    }
}
