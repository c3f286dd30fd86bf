/*
 * Holds the five values a remote-control info dialog screen opens with, flattened into a Parcel by
 * writeToParcel and rebuilt by the CREATOR that Android finds through the static field.
 */
package dk.torletro.ott.leanback.ui.remotecontrolinfo

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlInfoDialogScreenArgs(
    val header: String,
    val summary: String,
    val subtitle: String,
    val badgeImage: String,
    val isLive: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(summary)
        dest.writeString(subtitle)
        dest.writeString(badgeImage)
        // The Boolean is written as 1 or 0, and createFromParcel treats any non-zero int as true.
        dest.writeInt(if (isLive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteControlInfoDialogScreenArgs> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<RemoteControlInfoDialogScreenArgs> {
        override fun createFromParcel(parcel: Parcel): RemoteControlInfoDialogScreenArgs {
            // The reads must follow the write order exactly, and the !! makes a null string in the
            // parcel throw.
            return RemoteControlInfoDialogScreenArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RemoteControlInfoDialogScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
