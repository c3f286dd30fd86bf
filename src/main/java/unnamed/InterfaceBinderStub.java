/*
 * Binder base that registers itself under the given interface descriptor and routes incoming
 * transactions. Codes that pass the checks are handed to onExtraTransact, which returns false here
 * and which subclasses override to handle them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinderStub extends Binder implements IInterface {
    public InterfaceBinderStub(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes up to 16777215 must carry this interface's descriptor, or enforceInterface rejects
        // the call. Larger codes go to Binder's own handling first, and only the unhandled ones
        // fall through to onExtraTransact.
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return onExtraTransact(i, parcel, parcel2);
    }

    public boolean onExtraTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        return false;
    }
}
