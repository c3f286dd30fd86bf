/*
 * Serves binder transaction code 1 by writing a no-exception header and then the result of getInfo
 * into the reply; every other code returns false and is left unhandled here.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast_tv.zzbr;

public abstract class AbstractSafeParcelStub extends BaseStub implements ReceiverInfoService {
    public static final int NO_FLAGS = 0;

    public AbstractSafeParcelStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        switch (i) {
            case 1:
                // Requires the concrete object to be a ReceiverInfoStub, otherwise this cast
                // throws ClassCastException.
                zzbr info = ((ReceiverInfoStub) this).getInfo();
                parcel2.writeNoException();
                ParcelWriter.writeParcelable(parcel2, info);
                return true;
            default:
                return false;
        }
    }
}
