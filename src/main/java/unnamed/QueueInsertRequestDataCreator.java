/*
 * Rebuilds a QueueInsertRequestData from a parcel in safe-parcel form. It reads tagged fields
 * until the object's end position and leaves any field it did not see as null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.media.QueueInsertRequestData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class QueueInsertRequestDataCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        // The array is typed as QueueInsertRequestData, so arrays built through this creator have
        // the right element type.
        return new QueueInsertRequestData[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        Integer num = null;
        Integer num2 = null;
        Integer num3 = null;
        Long l = null;
        ArrayList arrayList = null;
        Bundle bundle = null;
        // The char cast keeps the low 16 bits of each header int as the field number. Fields 2 to
        // 7 fill a bundle, three Integers, a Long and a MediaQueueItem list, and any other number
        // is skipped.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    bundle = SafeParcelReader.b(parcel, readInt);
                    break;
                case 3:
                    num = SafeParcelReader.v(parcel, readInt);
                    break;
                case 4:
                    num2 = SafeParcelReader.v(parcel, readInt);
                    break;
                case 5:
                    num3 = SafeParcelReader.v(parcel, readInt);
                    break;
                case 6:
                    l = SafeParcelReader.x(parcel, readInt);
                    break;
                case 7:
                    arrayList = SafeParcelReader.m(parcel, readInt, MediaQueueItem.CREATOR);
                    break;
                default:
                    SafeParcelReader.z(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
        // The bundle is wrapped even when field 2 was absent, so the wrapper may hold null.
        return new QueueInsertRequestData(new BundleWrapper(bundle), num, num2, num3, l, arrayList);
    }
}
