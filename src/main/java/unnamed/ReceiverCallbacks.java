/*
 * Binder interface whose single callback delivers a result across processes and may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.cast_tv.zzdq;

public interface ReceiverCallbacks extends IInterface {
    void notifyResult(zzdq result) throws RemoteException;
}
