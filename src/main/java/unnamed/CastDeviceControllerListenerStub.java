/*
 * Binder stub that decodes incoming transactions for the cast device controller listener. Each
 * code from 1 to 15 reads its arguments from the parcel in a fixed order, calls
 * CastParcelHelper.checkFullyRead, and then calls the matching callback. Any other code reads
 * nothing and returns false. The order of the reads must match the order in which the sender wrote
 * the values, or every later value is misread.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzac;

public abstract class CastDeviceControllerListenerStub extends BinderStubBase implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        // This descriptor string names the interface this stub serves.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel parcel, Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                int disconnectReason = parcel.readInt();
                // In every case, checkFullyRead comes after the last read and before the callback,
                // so the callback runs only after the whole payload has been consumed.
                CastParcelHelper.checkFullyRead(parcel);
                onApplicationDisconnected(disconnectReason);
                break;
            case 2:
                ApplicationMetadata applicationMetadata = (ApplicationMetadata) CastParcelHelper.readTypedObject(parcel, ApplicationMetadata.CREATOR);
                String applicationStatus = parcel.readString();
                String sessionId = parcel.readString();
                // The flag travels as an int: 0 gives false and any other value, such as 1 or 2,
                // gives true.
                boolean wasLaunched = true;
                if (parcel.readInt() == 0) {
                    wasLaunched = false;
                }
                CastParcelHelper.checkFullyRead(parcel);
                onApplicationConnected(applicationMetadata, applicationStatus, sessionId, wasLaunched);
                break;
            case 3:
                int failureCode = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onApplicationConnectionFailed(failureCode);
                break;
            case 4:
                // A string, a double and an int are read only to move past them;
                // onDeviceVolumeChanged gets none of them.
                parcel.readString();
                parcel.readDouble();
                parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onDeviceVolumeChanged();
                break;
            case 5:
                String namespace = parcel.readString();
                String message = parcel.readString();
                CastParcelHelper.checkFullyRead(parcel);
                onTextMessageReceived(namespace, message);
                break;
            case 6:
                String binaryNamespace = parcel.readString();
                byte[] payload = parcel.createByteArray();
                CastParcelHelper.checkFullyRead(parcel);
                onBinaryMessageReceived(binaryNamespace, payload);
                break;
            case 7:
                int remoteStatus = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onRemoteStatusChanged(remoteStatus);
                break;
            case 8:
                int activeInput = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onActiveInputChanged(activeInput);
                break;
            case 9:
                int standbyState = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onStandbyStateChanged(standbyState);
                break;
            case 10:
                // The leading string is read and dropped; only the request id and the status are
                // passed on.
                parcel.readString();
                long seekRequestId = parcel.readLong();
                int seekStatus = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onSeekProgress(seekRequestId, seekStatus);
                break;
            case 11:
                // As in case 10, the leading string is dropped and only the long is forwarded.
                parcel.readString();
                long playbackRequestId = parcel.readLong();
                CastParcelHelper.checkFullyRead(parcel);
                onPlaybackTimeChanged(playbackRequestId);
                break;
            case 12:
                // The typed object is built through its CREATOR by the helper, and may come back
                // null depending on that helper.
                zza deviceStatus = (zza) CastParcelHelper.readTypedObject(parcel, zza.CREATOR);
                CastParcelHelper.checkFullyRead(parcel);
                onDeviceConnectionChanged(deviceStatus);
                break;
            case 13:
                zzac deviceInfo = (zzac) CastParcelHelper.readTypedObject(parcel, zzac.CREATOR);
                CastParcelHelper.checkFullyRead(parcel);
                onDeviceInfoChanged(deviceInfo);
                break;
            case 14:
                int inputState = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onInputChanged(inputState);
                break;
            case 15:
                int activeState = parcel.readInt();
                CastParcelHelper.checkFullyRead(parcel);
                onActiveStateChanged(activeState);
                break;
            // An unknown code leaves the parcel unread and reports that it was not handled.
            default:
                return false;
        }
        return true;
    }
}
