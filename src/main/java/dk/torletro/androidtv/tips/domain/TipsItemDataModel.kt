/*
 * Pairs a tip item with a base URL as a Parcelable ObservableItem; writeToParcel and ParcelCreator
 * must keep the same field order.
 */
package dk.torletro.androidtv.tips.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ObservableItem

@Keep
data class TipsItemDataModel(
    val baseUrl: String,
    val tipItem: TipItem
) : ObservableItem(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes baseUrl first, then lets TipItem write its own fields, which is the order that
     * createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(baseUrl)
            tipItem.writeToParcel(dest, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<TipsItemDataModel> {

        /**
         * The platform readString is typed as nullable, so the !! throws if the string read at
         * that position is null.
         */
        override fun createFromParcel(parcel: Parcel): TipsItemDataModel {
            return TipsItemDataModel(
                parcel.readString()!!,
                TipItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TipsItemDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TipsItemDataModel> = ParcelCreator()
    }
}
