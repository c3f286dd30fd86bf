/*
 * Relays a custom cast message in a given namespace to the media manager's publisher, which sends
 * it over its control channel. A RemoteException from that send is logged, not rethrown.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public final class MessageForwarder implements CustomMessageListener {

    public final MediaManager mediaManager;

    public MessageForwarder(MediaManager mediaManager) {
        this.mediaManager = mediaManager;
    }

    @Override
    public final void forwardMessage(String namespace, String message, MessageCallback callback) {

        ReceiverMediaChannelManager receiverMediaChannelManager = this.mediaManager.publisher;
        // getClass() only makes a null publisher throw NullPointerException before the try block.
        receiverMediaChannelManager.getClass();
        try {
            CastTvMediaSessionInterface castTvMediaSessionInterface = receiverMediaChannelManager.controlChannel;
            // With no control channel, the message is dropped and the callback is never invoked.
            if (castTvMediaSessionInterface != null) {
                castTvMediaSessionInterface.sendCustomCommand(namespace, message, callback);
            }
        } catch (RemoteException e) {

            // String.valueOf turns a null exception message into the text null.
            String logMessage = "Failed to forward message to RMCCImpl: ".concat(String.valueOf(e.getMessage()));
            CastLogger logger = ReceiverMediaChannelManager.LOGGER;
            Log.e(logger.tag, logger.format(logMessage, new Object[0]));
        }
    }
}
