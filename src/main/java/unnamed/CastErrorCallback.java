/*
 * Reports a failed request back to its sender. onFailure turns the exception into a MediaError
 * stamped with the request id, forwards it over the manager's control channel when one is
 * attached, and then moves the tracker to status 3.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;

public final class CastErrorCallback implements FailureListener {
    public final ReceiverMediaChannelManager manager;
    public final long requestId;
    public final String senderId;
    public final RequestTracker tracker;

    public CastErrorCallback(ReceiverMediaChannelManager receiverMediaChannelManager, long j, String str, RequestTracker requestTracker) {
        this.manager = receiverMediaChannelManager;
        this.requestId = j;
        this.senderId = str;
        this.tracker = requestTracker;
    }

    @Override
    public final void onFailure(Exception exc) {
        String str = this.senderId;
        ReceiverMediaChannelManager receiverMediaChannelManager = this.manager;
        // getClass() on the manager throws NullPointerException before any error is built if the
        // manager field is null.
        receiverMediaChannelManager.getClass();
        MediaError mediaError = ReceiverMediaChannelManager.toMediaError(exc);
        mediaError.b = this.requestId;
        // A RemoteException from the channel is dropped, so the tracker status below is still set.
        try {
            CastTvMediaSessionInterface castTvMediaSessionInterface = receiverMediaChannelManager.controlChannel;
            if (castTvMediaSessionInterface != null) {
                castTvMediaSessionInterface.onMediaError(str, mediaError);
            }
        } catch (RemoteException ignored) {
        }
        CoroutineProbes.setStatus(this.tracker, 3);
    }
}
