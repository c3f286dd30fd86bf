package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.tv.CastLaunchRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LaunchRequestCreator implements Parcelable.Creator<CastLaunchRequest> {
    @Override
    public final CastLaunchRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        CredentialsData credentialsData = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header != '\u0001') {
                SafeParcelReader.z(parcel, header);
            } else {
                credentialsData = SafeParcelReader.h(parcel, header, CredentialsData.CREATOR);
            }
        }
        SafeParcelReader.n(parcel, end);
        return new CastLaunchRequest(credentialsData);
    }

    @Override
    public final CastLaunchRequest[] newArray(int i) {
	return  new CastLaunchRequest[i];
    }
}
