/*
 * Rebuilds a zzs record from a parcel written in the safe-parcel layout. The value from the header
 * read sets the loop bound, and each loop pass reads one field header and routes it by field id
 * into a string, a binder or one of two booleans. After the loop the parcel end is checked and all
 * four values go to the zzs constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzs;

/** @noinspection unchecked*/
public final class BinderRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean thirdFlag = false;
        boolean fourthFlag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header, and those bits are the
            // field id; the rest of the header is passed on unchanged to each reader.
            switch ((char) readInt) {
                case 1:
                    str = SafeParcelReader.i(parcel, readInt);
                    break;
                case 2:
                    iBinder = SafeParcelReader.t(parcel, readInt);
                    break;
                case 3:
                    thirdFlag = SafeParcelReader.o(parcel, readInt);
                    break;
                case 4:
                    fourthFlag = SafeParcelReader.o(parcel, readInt);
                    break;
                // Any id other than 1 to 4 lands here, and a field that never appears keeps its
                // starting null or false.
                default:
                    SafeParcelReader.z(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
        return new zzs(str, iBinder, thirdFlag, fourthFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        // Callers get a typed zzs array of length i with every slot null.
        return new zzs[i];
    }
}
