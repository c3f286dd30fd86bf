/*
 * Client-side proxy that writes arguments into a data parcel, sends it through transactAndRead
 * with transaction code 5, 6 or 7, and decodes the reply. The order of writes must match the order
 * in which the receiver reads. Each reply parcel is recycled once its result has been read, so it
 * must not be used afterwards.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

public final class CastDeviceControllerProxy extends BaseBinderProxy implements CastDeviceController {
    @Override
    public final boolean connectDevice(zzs query, ObjectWrapperHandle wrapper) throws RemoteException {
        Parcel data = obtainData();
        // marks the parcelable as present
        data.writeInt(1);
        query.writeToParcel(data, 0);
        // The wrapper is written after the parcelable, matching the receiver's read order.
        CommonParcelHelper.writeStrongInterface(data, wrapper);
        Parcel reply = transactAndRead(data, 5);
        // A nonzero int in the reply means true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final zzq requestApplicationInfo(zzo request) throws RemoteException {
        Parcel data = obtainData();
        // marks the parcelable as present
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = transactAndRead(data, 6);
        // The result is rebuilt from the reply through zzq.CREATOR before the reply is recycled.
        zzq result = (zzq) CommonParcelHelper.readTypedObject(reply, zzq.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        // Sends an empty data parcel, because this call takes no arguments.
        Parcel reply = transactAndRead(obtainData(), 7);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public CastDeviceControllerProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
