/*
 * Rebuilds a Cast MediaTrack from a SafeParcel-format parcel. It reads header-tagged fields in any
 * order until the end position, stores each field by its id, and builds the track from whatever
 * was read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class MediaTrackCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        // Any field that is absent from the parcel keeps its default here, which is null for
        // objects and 0 for numbers.
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        ArrayList arrayList = null;
        String str6 = null;
        int i = 0;
        int i2 = 0;
        long j = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id; for example, header
            // 0x00100004 gives id 4, which fills str.
            switch ((char) header) {
                case 2:
                    j = SafeParcelReader.w(parcel, header);
                    break;
                case 3:
                    i = SafeParcelReader.u(parcel, header);
                    break;
                case 4:
                    str = SafeParcelReader.i(parcel, header);
                    break;
                case 5:
                    str2 = SafeParcelReader.i(parcel, header);
                    break;
                case 6:
                    str3 = SafeParcelReader.i(parcel, header);
                    break;
                case 7:
                    str4 = SafeParcelReader.i(parcel, header);
                    break;
                case 8:
                    i2 = SafeParcelReader.u(parcel, header);
                    break;
                case 9:
                    arrayList = SafeParcelReader.k(parcel, header);
                    break;
                case 10:
                    str6 = SafeParcelReader.i(parcel, header);
                    break;
                // Ids outside 2 to 10 go to this branch and are not stored in any field.
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
        // The string read from id 10 is passed through StringDataParser.parse before it reaches
        // the constructor, and the other values are passed in the order they were read.
        return new MediaTrack(j, i, str, str2, str3, str4, i2, arrayList, StringDataParser.parse(str6));
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length, with every slot null.
        return new MediaTrack[i];
    }
}
