/*
 * Bundles the playback controls arguments as a Parcelable so they can pass through a Parcel.
 * writeToParcel writes auto-play as an int, then the media asset as a generic value, then the
 * optional nested Parcelable. ArgumentsCreator reads them back in that order, and CREATOR exposes
 * it to Parcel.
 */
package dk.torletro.play.controls

import android.os.Parcel
import android.os.Parcelable
import dk.torletro.play.MediaAsset

class PlaybackControlsFragment {
    data class PlaybackControlsArguments(
        val autoPlay: Boolean,
        val mediaAsset: MediaAsset,
        val other: Parcelable?
    ) :
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.run {
                // Parcel reads are positional, so this write order must match createFromParcel;
                // the boolean is written as 1 or 0 and any nonzero int reads back as true.
                writeInt(if (autoPlay) 1 else 0)
                writeValue(mediaAsset)
                writeParcelable(other, flags)
            }

        class ArgumentsCreator : Parcelable.Creator<PlaybackControlsArguments> {
            override fun createFromParcel(parcel: Parcel): PlaybackControlsArguments =
                parcel.run {
                    PlaybackControlsArguments(
                        readInt() != 0,
                        readValue(PlaybackControlsArguments::class.java.classLoader) as MediaAsset,
                        readParcelable(PlaybackControlsArguments::class.java.classLoader)
                    )
                }

            override fun newArray(size: Int): Array<PlaybackControlsArguments?> {
                return null.run {
                    arrayOfNulls<PlaybackControlsArguments>(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlaybackControlsArguments> =
                ArgumentsCreator()
        }

    }
}
