/*
 * Rebuilds a zzr from a safe-parcel. The header read gives the end position, and each field header
 * before it is routed by id: 1 to a MediaQueueItem list, 2 to a long, and any other id is skipped.
 * Fields that never appear leave the list null and the long 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.tv.media.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class QueueItemsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        ArrayList items = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            char c = (char) readInt;
            if (c == 1) {
                items = SafeParcelReader.m(parcel, readInt, MediaQueueItem.CREATOR);
            } else if (c != 2) {
                SafeParcelReader.z(parcel, readInt);
            } else {
                longValue = SafeParcelReader.w(parcel, readInt);
            }
        }
        SafeParcelReader.n(parcel, end);
        return new zzr(items, longValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzr[i];
    }
}
