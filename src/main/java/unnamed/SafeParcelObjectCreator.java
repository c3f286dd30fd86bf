/*
 * Rebuilds a zzew from a safe-parcel. Fields with id 1 (string), 2 (byte array) and 3 (integer
 * list) are read, and others are skipped; any field not present stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.cast.zzew;

import java.util.ArrayList;

public final class SafeParcelObjectCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        ArrayList arrayList = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, the field id; the full header int is passed on
            // so the reader can find the field's size.
            char c = (char) readInt;
            if (c == 1) {
                str = SafeParcelReader.createString(parcel, readInt);
            } else if (c == 2) {
                bArr = SafeParcelReader.createByteArray(parcel, readInt);
            } else if (c != 3) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                arrayList = SafeParcelReader.createIntegerList(parcel, readInt);
            }
        }
        // Fails unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzew(str, bArr, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzew[i];
    }
}
