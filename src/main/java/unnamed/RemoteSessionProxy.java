/*
 * Client side of a Binder interface. Each call fills a Parcel from obtainData and sends it with a
 * fixed transaction code: 1 onDisconnect, 2 onActivityResult, 3 getSessionBinder, 4 onDestroy.
 * Calls that return a value read it from the reply and then recycle the reply.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteSessionProxy extends BaseRemoteProxy implements RemoteSessionService {
    public RemoteSessionProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override // unnamed.RemoteSessionService
    public final int onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel data = obtainData();
        // The write order is intent, requestCode, then resultCode, not the parameter order, and it
        // must match how the remote side reads the Parcel.
        ParcelWriter.writeParcelable(data, intent);
        data.writeInt(requestCode);
        data.writeInt(resultCode);
        Parcel reply = transactForReply(data, 2);
        int readInt = reply.readInt();
        // The int is read before recycle because a recycled Parcel must not be read again.
        reply.recycle();
        return readInt;
    }

    @Override // unnamed.RemoteSessionService
    public final void onDisconnect() throws RemoteException {
        transactVoid(obtainData(), 1);
    }

    @Override // unnamed.RemoteSessionService
    public final void onDestroy() throws RemoteException {
        transactVoid(obtainData(), 4);
    }

    @Override // unnamed.RemoteSessionService
    public final IBinder getSessionBinder(Intent intent) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeParcelable(data, intent);
        Parcel reply = transactForReply(data, 3);
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
