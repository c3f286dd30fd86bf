/*
 * Binder callback interface, since it extends IInterface, through which a cast device connection
 * reports a failed connection, a connected application with its metadata and session id, volume
 * and mute changes, disconnection and error codes. Every method may throw RemoteException across
 * the process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastDeviceListener extends IInterface {
    void onConnectionFailed(ConnectionResult result) throws RemoteException;
    void onApplicationConnected(ApplicationMetadata appMetaData, String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException;
    void onVolumeChanged(int volume) throws RemoteException;
    void onMuteChanged(boolean isMuted) throws RemoteException;
    void onDisconnected() throws RemoteException;
    void onErrorCode(int code) throws RemoteException;
}
