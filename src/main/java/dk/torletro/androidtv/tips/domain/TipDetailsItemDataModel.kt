/*
 * Observable, parcelable holder for one tip detail: an optional action type, an optional action
 * and a required URL. writeToParcel and CREATOR must stay in step. The order is a 0/1 flag for the
 * action type, its name only when the flag is 1, then the action and the URL.
 */
package dk.torletro.androidtv.tips.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ObservableItem

@Keep
data class TipDetailsItemDataModel(
        val actionType: ActionType?,
        val action: String?,
        val url: String
) : ObservableItem(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (actionType != null) {
                writeInt(1)
                writeString(actionType.name)
            } else {
                writeInt(0)
            }
            writeString(action)
            writeString(url)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TipDetailsItemDataModel> {

            override fun createFromParcel(parcel: Parcel): TipDetailsItemDataModel {
                // valueOf throws if the parcel holds a name that is not in ActionType, and a null
                // URL throws at the assertion.
                return TipDetailsItemDataModel(
                        if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TipDetailsItemDataModel?>(size)
        }
    }
}
