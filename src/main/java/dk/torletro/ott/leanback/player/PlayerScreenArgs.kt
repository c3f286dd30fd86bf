/*
 * Carries the arguments for opening the player screen as an immutable value that Android can
 * flatten into a Parcel and rebuild. writeToParcel writes the ten properties in declaration order,
 * and ArgsCreator reads them back in exactly that order, so both sides must change together.
 */
package dk.torletro.ott.leanback.player

import android.os.Parcel
import android.os.Parcelable
import dk.soltanex.asset.model.data.AssetType

data class PlayerScreenArgs(
    val assetId: String,
    val assetType: AssetType,
    val channelIds: String,
    val relatedContent: Boolean,
    val showSynopsis: Boolean,
    val showSynopsisAfterEndedPlayback: Boolean,
    val clearBackground: Boolean,
    val isStartOver: Boolean,
    val playPositionMillis: Long,
    val intentOrigin: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(assetId)
        // The enum is written as its name; createFromParcel turns it back with valueOf, which
        // throws if the name matches no constant.
        parcel.writeString(assetType.name)
        parcel.writeString(channelIds)
        // Booleans travel as ints: true writes 1 and false writes 0, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(
            if (relatedContent) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (showSynopsis) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (showSynopsisAfterEndedPlayback) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (clearBackground) {
                1
            } else {
                0
            }
        )
        parcel.writeInt(
            if (isStartOver) {
                1
            } else {
                0
            }
        )
        parcel.writeLong(playPositionMillis)
        parcel.writeString(intentOrigin)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerScreenArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<PlayerScreenArgs> {
        /**
         * The !! assertions throw if a string slot reads back null; writeToParcel never writes
         * null there because all four string properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): PlayerScreenArgs =
            PlayerScreenArgs(
                parcel.readString()!!,
                AssetType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                parcel.readLong(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<PlayerScreenArgs?> {
            return arrayOfNulls(size)
        }
    }
}
