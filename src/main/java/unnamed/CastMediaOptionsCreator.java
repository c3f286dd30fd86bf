package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CastMediaOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.A(parcel);
      String firstText = null;
      String secondText = null;
      IBinder binder = null;
      NotificationOptions notificationOptions = null;
      boolean firstFlag = false;
      boolean secondFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         switch((char)header) {
         case '\u0002':
            firstText = SafeParcelReader.createString(parcel, header);
            break;
         case '\u0003':
            secondText = SafeParcelReader.createString(parcel, header);
            break;
         case '\u0004':
            binder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case '\u0005':
            notificationOptions = SafeParcelReader.createParcelable(parcel, header, NotificationOptions.CREATOR);
            break;
         case '\u0006':
            firstFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case '\u0007':
            secondFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         default:
            SafeParcelReader.z(parcel, header);
         }
      }

      SafeParcelReader.n(parcel, end);
      return new CastMediaOptions(firstText, secondText, binder, notificationOptions, firstFlag, secondFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CastMediaOptions[size];
   }
}
