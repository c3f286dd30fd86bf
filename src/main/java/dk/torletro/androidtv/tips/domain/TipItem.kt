/*
 * Describes one tip as parsed from JSON by Gson, with field names fixed by SerializedName, and
 * lets it travel in Android parcels. writeToParcel writes the scalar fields, then the slide count,
 * then each slide in order. createFromParcel reads them back in exactly that order, so reordering
 * either side corrupts every later field.
 */
package dk.torletro.androidtv.tips.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TipItem(
    @SerializedName("title") val title: String,
    @SerializedName("id") val id: String,
    @SerializedName("icon") val iconUrl: String,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("fromVersion") val fromVersion: String?,
    @SerializedName("toVersion") val toVersion: String?,
    @SerializedName("slides") val slides: List<TipSlide>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(id)
            writeString(iconUrl)
            // Booleans are written as ints, and the reader treats any nonzero value as true.
            writeInt(if (enabled) 1 else 0)
            writeString(fromVersion)
            writeString(toVersion)
            // The count comes first so the reader knows how many slides to rebuild; for example, 3
            // slides write 3 and then three slide records back to back.
            writeInt(slides.size)
            slides.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TipItem> {

            override fun createFromParcel(parcel: Parcel): TipItem? {
                val title = parcel.readString()
                val id = parcel.readString()
                val iconUrl = parcel.readString()
                val enabled = parcel.readInt() != 0
                val fromVersion = parcel.readString()
                val toVersion = parcel.readString()
                val listSize = parcel.readInt()
                val slides = ArrayList<TipSlide>(listSize)
                for (i in 0 until listSize) {
                    slides.add(TipSlide.CREATOR.createFromParcel(parcel))
                }
                // Title, id and icon must be non-null in the parcel, or the assertions throw here.
                return TipItem(title!!, id!!, iconUrl!!, enabled, fromVersion, toVersion, slides)
            }

            override fun newArray(size: Int) = arrayOfNulls<TipItem?>(size)
        }
    }
}
