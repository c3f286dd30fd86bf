/*
 * Binder interface that receives media updates tagged with a String id: custom events, metadata,
 * playback, queue, session and status changes, each carried as a Bundle or an int. getVersion
 * returns an int, and every method can throw RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMediaControlService extends IInterface {
    void onCustomEvent(String name, String id, Bundle extras) throws RemoteException;
    void onMetadataUpdated(Bundle metadata, String id) throws RemoteException;
    void onPlaybackUpdated(Bundle playback, String id) throws RemoteException;
    void onQueueUpdated(Bundle queue, String id) throws RemoteException;
    void onSessionUpdated(Bundle session, String id) throws RemoteException;
    void onStatusChanged(int status, String id, Bundle extras) throws RemoteException;

    int getVersion() throws RemoteException;
}
