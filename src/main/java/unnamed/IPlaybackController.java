/*
 * Binder interface that returns a controller and a session as RemoteSession, registers and
 * unregisters PlaybackCallback listeners, and toggles tracking. Each call can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPlaybackController extends IInterface {

    RemoteSession getController() throws RemoteException;
    RemoteSession getSession() throws RemoteException;

    void registerCallback(PlaybackCallback callback) throws RemoteException;
    void setTrackingEnabled(boolean enabled) throws RemoteException;

    void unregisterCallback(PlaybackCallback callback) throws RemoteException;
}
