/*
 * Binder interface for a TV media session channel, covering media button intents, media errors,
 * session start and status, stored-session responses, load requests, state changes, custom
 * commands and the session token. Every method declares RemoteException because a call may cross a
 * process boundary.
 */
package unnamed;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.tv.media.StoreSessionResponseData;
import com.google.android.gms.cast.tv.media.zzo;
import com.google.android.gms.cast.tv.media.zzr;

public interface CastTvMediaSessionInterface extends IInterface {
    /**
     * The only member that returns a value; all the others return void.
     */
    boolean onMediaButtonEvent(Intent intent) throws RemoteException;

    void onMediaError(String sessionId, MediaError error)
            throws RemoteException;

    void onSessionStarted(String sessionId, zzo sessionStatus)
            throws RemoteException;

    void onSessionStatus(String sessionId, zzr sessionStatus)
            throws RemoteException;

    void onStoreSessionResponse(String sessionId,
            StoreSessionResponseData responseData) throws RemoteException;

    /**
     * Unlike the session callbacks, loadMedia and onStateChanged take no session id.
     */
    void loadMedia(MediaLoadRequestData loadRequestData) throws RemoteException;

    void onStateChanged(int state) throws RemoteException;

    void sendCustomCommand(String sessionId, String action,
            CustomCommandParams customParams) throws RemoteException;

    void setSessionToken(MediaSession.Token sessionToken) throws RemoteException;
}
