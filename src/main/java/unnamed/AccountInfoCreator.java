/*
 * Rebuilds a zat from a Parcel by walking its fields until the data position reaches the end value
 * returned by SafeParcelReader.A. Each field is picked by the id in the low 16 bits of its header
 * int: fields 1 and 3 are ints, 2 is an Account and 4 is a GoogleSignInAccount. Fields that never
 * appear keep null or 0.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class AccountInfoCreator implements Parcelable.Creator<zat> {

    @Override
    public final zat createFromParcel(Parcel parcel) {
        Account account = null;
        int versionCode = 0;
        int intValue = 0;
        GoogleSignInAccount signInAccount = null;
        int end = SafeParcelReader.A(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header, so a header of 0x00080002
            // selects field 2.
            switch ((char) header) {
                case 1:
                    versionCode = SafeParcelReader.u(parcel, header);
                    break;
                case 2:
                    account = SafeParcelReader.h(parcel, header, Account.CREATOR);
                    break;
                case 3:
                    intValue = SafeParcelReader.u(parcel, header);
                    break;
                case 4:
                    signInAccount = SafeParcelReader.h(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                // Any field id other than 1 to 4 is handed to SafeParcelReader.z with its header,
                // and the loop carries on.
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.n(parcel, end);
	// Arguments go in field-id order 1, 2, 3, 4, which differs from the order the locals are
	// declared.
	return new zat(versionCode, account, intValue, signInAccount);
    }

    @Override
    public final zat[] newArray(int i) {
	return new zat[i];
    }
}
