/*
 * Sets up the receiver side of a media control channel. The constructor asks the loaded cast TV
 * module to create the channel, then builds the local status, queue and override state. Helpers
 * turn exceptions into MediaError values and attach success and failure handlers to a request's
 * task.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.tv.CastReceiverOptions;
import com.google.android.gms.cast.tv.media.MediaException;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ReceiverMediaChannelManager {
    public static final Logger2 LOGGER = new Logger2("C2N_RMCC", null);
    public final MediaControlChannel controlChannel;
    public final ReceiverHost host;
    @NotOnlyInitialized
    public final QueueState messageStream;
    public final MediaStatusCache requestQueue;
    public CastReceiverManager.Callback callbackListener;
    public MediaStatusState mediaStatusState;
    public StatusOverrides statusOverrides;

    public ReceiverMediaChannelManager(Context context, ReceiverHostImpl host, CastReceiverOptions castReceiverOptions) {
        this.host = host;
        ControlChannelCallback channelCallback = new ControlChannelCallback(this);
        // If the loader or its module is missing, or creation fails remotely, controlChannel stays
        // null, so later users must handle a null channel.
        CastTvModuleLoader loader = CastTvModuleLoader.getInstance();
        MediaControlChannel channel = null;
        if (loader != null && loader.module != null) {
            try {
                Context applicationContext = context.getApplicationContext();
                RemoteObjectWrapper wrapper = new RemoteObjectWrapper<>(applicationContext);
                channel = loader.module.createReceiverMediaControlChannelImpl(wrapper, channelCallback, castReceiverOptions);
            } catch (RemoteException e) {
                // A remote failure is only logged as a warning, and construction continues.
                String message = "Failed to create media control channel: ".concat(String.valueOf(e.getMessage()));
                Object[] objArr = new Object[0];
                Logger2 logger = CastTvModuleLoader.LOGGER;
                Log.w(logger.tag, logger.format(message, objArr));
            }
        }
        this.controlChannel = channel;
        this.requestQueue = new MediaStatusCache();
        // QueueState gets this manager while statusOverrides and mediaStatusState are still unset,
        // so its constructor must not rely on them.
        this.messageStream = new QueueState(this);
        this.statusOverrides = new StatusOverrides();
        this.mediaStatusState = new MediaStatusState();
    }

    public static MediaError toMediaError(Exception exc) {
        Checks.notNull(exc);
        // Any exception that is not a MediaException becomes a generic ERROR with code 999; a
        // MediaException supplies its own error.
        if (!(exc instanceof MediaException)) {
            return new MediaError("ERROR", 0L, Integer.valueOf(999), null, null);
        }
        return ((MediaException) exc).a();
    }

    public static void attachResultHandlers(ReceiverMediaChannelManager manager, String senderId, long requestId, ResultTask task, RequestCallback callback) {
        // Failure goes to FailureForwarder with the callback. Success goes to ResultForwarder with
        // the manager, request id, sender id and callback.
        task.addFailureHandler(new FailureForwarder(callback)).addSuccessHandler(new ResultForwarder(manager, requestId, senderId, callback));
    }
}
