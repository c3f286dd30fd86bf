/*
 * Rebuilds a zzex from a safe-parcel encoded Parcel by reading field headers until the end
 * position found at the start. Field id 1 holds a list of items read with zzew.CREATOR, ids 2 and
 * 3 hold two booleans, and any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.cast.zzew;
import com.google.android.gms.internal.cast.zzex;

import java.util.ArrayList;

public final class OptionsParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.A(parcel);
      // These defaults are used for fields missing from the parcel: a null list and two false
      // flags.
      ArrayList items = null;
      boolean firstFlag = false;
      boolean secondFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header carry the field id
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  // An unknown field is skipped using its header, so the loop keeps moving forward
                  // and stops at end.
                  SafeParcelReader.z(parcel, header);
               } else {
                  secondFlag = SafeParcelReader.o(parcel, header);
               }
            } else {
               firstFlag = SafeParcelReader.o(parcel, header);
            }
         } else {
            ArrayList readItems = SafeParcelReader.m(parcel, header, zzew.CREATOR);
            items = readItems;
         }
      }

      SafeParcelReader.n(parcel, end);
      return new zzex(items, firstFlag, secondFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      // Array factory that Parcelable.Creator requires, with every slot null.
      return new zzex[size];
   }
}
