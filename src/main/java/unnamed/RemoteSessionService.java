/*
 * Binder interface with one call that returns a RemoteSession and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSessionService extends IInterface {
    RemoteSession getRemoteSession() throws RemoteException;
}
