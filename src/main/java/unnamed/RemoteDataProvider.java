/*
 * Binder interface with one call returning a RemoteSession; it may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteDataProvider extends IInterface {
    RemoteSession getRemoteData() throws RemoteException;
}
