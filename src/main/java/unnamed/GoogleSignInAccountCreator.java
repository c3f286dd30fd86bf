/*
 * Rebuilds a GoogleSignInAccount from a Parcel in the SafeParcel layout. It reads one header after
 * another until it reaches the end position, sends each header to a typed read chosen by field id,
 * and hands all twelve values to the constructor. Any field absent from the parcel keeps its
 * default of 0 or null. newArray supplies the typed array Parcelable needs.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop below keeps reading only while dataPosition is below this end value.
        int end = SafeParcelReader.A(parcel);
        int field1 = 0;
        Uri field6 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field7 = null;
        ArrayList field10 = null;
        String field9 = null;
        String field11 = null;
        String field12 = null;
        long field8 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps only the low 16 bits of the header as the field id; for
            // example, header 0x0004000A gives 10 and reads the Scope list. The full header is
            // still passed to each read.
            switch ((char) header) {
                case 1:
                    field1 = SafeParcelReader.u(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.i(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.i(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.i(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.i(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.h(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.i(parcel, header);
                    break;
                case '\b':
                    field8 = SafeParcelReader.w(parcel, header);
                    break;
                case '\t':
                    field9 = SafeParcelReader.i(parcel, header);
                    break;
                case '\n':
                    field10 = SafeParcelReader.m(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.i(parcel, header);
                    break;
                case '\f':
                    field12 = SafeParcelReader.i(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 12 go to SafeParcelReader.z with their header instead of
                    // being stored.
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
        // Arguments follow field ids 1 to 12 in order, so the Uri sits sixth and the long eighth;
        // swapping any two locals here would assign values to the wrong fields.
        return new GoogleSignInAccount(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
