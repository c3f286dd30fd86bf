/*
 * Holds one audio or subtitle track as a Parcelable data class. The secondary constructor takes
 * type first, and both copy and the parcel creator go through it. writeToParcel and
 * TrackParcelCreator must keep the same field order for a parcelled item to round-trip unchanged.
 */
package dk.soltanex.player.tracks.data

import android.os.Parcel
import android.os.Parcelable

data class PlayerTrackItem(
    override val language: String,
    override val name: String,
    override val isSelected: Boolean,
    override var displayName: String = name,
    private val type: Int = 0,
    override val id: Int,
) : PlayerTrack {
    /**
     * Returns a copy with only the selection flag changed. It uses the type-first constructor, so
     * all other fields, including the private type, are carried over.
     */
    fun copy(isSelected: Boolean) = PlayerTrackItem(type, language, name, displayName, isSelected, id)

    /**
     * Takes its arguments in a different order from the primary constructor and forwards them to
     * it by position. Positional callers must follow this order.
     */
    constructor(type: Int, language: String, name: String, displayName: String, isSelected: Boolean, id: Int) : this(
        language,
        name,
        isSelected,
        displayName,
        type,
        id
    )

    /**
     * The track counts as the "none" choice only when its id is exactly -42. The name and language
     * play no part in this.
     */
    override val isNone: Boolean
        get() = id == -42

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in the order language, name, isSelected as 1 or 0, displayName, type, id.
     * createFromParcel reads them back in this same order, so changing one side alone would
     * scramble the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(language)
            writeString(name)
            writeInt(if (isSelected) 1 else 0)
            writeString(displayName)
            writeInt(type)
            writeInt(id)
        }
    }

    companion object {

        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<PlayerTrackItem> = TrackParcelCreator()
    }

    private class TrackParcelCreator : Parcelable.Creator<PlayerTrackItem> {
        override fun createFromParcel(parcel: Parcel): PlayerTrackItem {
            // The non-null assertions throw if the parcel holds a null string where one of the
            // three string fields is expected.
            val language = parcel.readString()!!
            val name = parcel.readString()!!
            val isSelected = parcel.readInt() != 0
            val displayName = parcel.readString()!!
            val type = parcel.readInt()
            val id = parcel.readInt()
            return PlayerTrackItem(type, language, name, displayName, isSelected, id)
        }

        override fun newArray(size: Int): Array<PlayerTrackItem?> {
            return arrayOfNulls(size)
        }
    }
}
