/*
 * Rebuilds a zzar from a Parcel by reading three floats. createFromParcel reads field headers
 * until the parcel position reaches the end returned by SafeParcelReader.A. Fields 2, 3 and 4
 * become the first, second and third constructor arguments, and any other header is passed to
 * SafeParcelReader.z. newArray makes a zzar array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzar;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Float3Creator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        // A field missing from the parcel stays 0.0f.
        float f = 0.0f;
        float f2 = 0.0f;
        float f3 = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; e.g. a header of
            // 0x00040003 gives id 3.
            switch ((char) header) {
                case 2:
                    f = SafeParcelReader.s(parcel, header);
                    break;
                case 3:
                    f2 = SafeParcelReader.s(parcel, header);
                    break;
                case 4:
                    f3 = SafeParcelReader.s(parcel, header);
                    break;
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
        return new zzar(f, f2, f3);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzar[i];
    }
}
