package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.tv.media.StoreSessionResponseData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StoreSessionResponseCreator implements Parcelable.Creator<StoreSessionResponseData> {
    @Override
    public final StoreSessionResponseData createFromParcel(Parcel parcel) {
	Bundle bundle = null;
	int end = SafeParcelReader.A(parcel);
	SessionState sessionState = null;
	while (parcel.dataPosition() < end) {
	    int header = parcel.readInt();
	    char c = (char) header;
	    if (c != '\u0002') {
		if (c != '\u0003') {
		    SafeParcelReader.z(parcel, header);
		} else {
		    sessionState = SafeParcelReader.h(parcel, header, SessionState.CREATOR);
		}
	    } else {
		bundle = SafeParcelReader.b(parcel, header);
	    }
	}
	SafeParcelReader.n(parcel, end);
        return new StoreSessionResponseData(new BundleWrapper(bundle), sessionState);
    }

    @Override
    public final StoreSessionResponseData[] newArray(int i) {
	return new StoreSessionResponseData[i];
    }
}
