/*
 * One slide of a tip, with an optional action type, an optional action and a required URL,
 * flattened into parcels so it can be nested inside a TipItem. The layout is a presence flag, then
 * the enum name if the flag is set, then the action and the URL.
 */
package dk.torletro.androidtv.tips.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TipSlide(
        val actionType: ActionType?,
        val action: String?,
        val url: String
) : Parcelable {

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
        val CREATOR = object : Parcelable.Creator<TipSlide> {

            override fun createFromParcel(parcel: Parcel): TipSlide? {
                // Kotlin evaluates these arguments left to right, which matches the write order.
                return TipSlide(
                        if (parcel.readInt() == 0) null else ActionType.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TipSlide?>(size)
        }
    }
}
