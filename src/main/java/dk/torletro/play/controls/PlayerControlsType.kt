/*
 * Chooses which controls configuration to use, and each variant carries the media asset plus its
 * own flags. Every variant is Parcelable. writeToParcel stores the asset first with writeValue and
 * then its fields, with booleans as 0/1 ints, and the nested creator reads them back in exactly
 * that order. Each companion's @JvmField CREATOR is what Parcel uses to rebuild the variant.
 */
package dk.torletro.play.controls

import android.os.Parcel
import android.os.Parcelable
import dk.torletro.play.MediaAsset

/**
 * This sealed class defines different "configurations" of the player controls fragment.
 */
sealed class PlayerControlsType(open val mediaAsset: MediaAsset) {

    /**
     * Variant holding only the asset and an auto-play flag; its parcel layout is the asset, then
     * the flag.
     */
    class Default(override val mediaAsset: MediaAsset, val autoPlay: Boolean) :
        PlayerControlsType(mediaAsset), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.run {
                writeValue(mediaAsset)
                // true is written as 1 and false as 0; the reader maps any nonzero int back to
                // true.
                writeInt(if (autoPlay) 1 else 0)
            }

        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return parcel.run {
                    // Reads follow the write order, asset then auto-play; the cast throws if the
                    // stored value is null or not a MediaAsset.
                    Default(
                        readValue(Default::class.java.classLoader) as MediaAsset,
                        readInt() != 0
                    )
                }

            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls<Default>(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = DefaultCreator()
        }
    }

    /**
     * Has the same fields and the same parcel layout as Default; only the class rebuilt by its
     * creator differs.
     */
    class Fallback(override val mediaAsset: MediaAsset, val autoPlay: Boolean) :
        PlayerControlsType(mediaAsset), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.run {
                writeValue(mediaAsset)
                writeInt(if (autoPlay) 1 else 0)
            }

        class FallbackCreator : Parcelable.Creator<Fallback> {
            override fun createFromParcel(parcel: Parcel): Fallback {
                return parcel.run {
                    Fallback(
                        readValue(Fallback::class.java.classLoader) as MediaAsset,
                        readInt() != 0
                    )
                }

            }

            override fun newArray(size: Int): Array<Fallback?> {
                return arrayOfNulls<Fallback>(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fallback> = FallbackCreator()
        }
    }

    /**
     * Live channel variant; its parcel holds the asset, auto-play, fullscreen, channelId and
     * showControls, in that order.
     */
    class LiveTv(
        override val mediaAsset: MediaAsset,
        val autoPlay: Boolean,
        val fullscreen: Boolean,
        val channelId: String,
        val showControls: Boolean
    ) : PlayerControlsType(mediaAsset), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.run {
                writeValue(mediaAsset)
                writeInt(if (autoPlay) 1 else 0)
                writeInt(if (fullscreen) 1 else 0)
                // channelId is a non-null String, so the value written here is never null and the
                // matching readString()!! in LiveTvCreator gets it back.
                writeString(channelId)
                writeInt(if (showControls) 1 else 0)
            }

        class LiveTvCreator : Parcelable.Creator<LiveTv> {
            override fun createFromParcel(parcel: Parcel): LiveTv {
                return parcel.run {
                    // The three booleans are read in the same order they were written (auto-play,
                    // fullscreen, showControls); reordering either side would swap the flags.
                    LiveTv(
                        readValue(LiveTv::class.java.classLoader) as MediaAsset,
                        readInt() != 0,
                        readInt() != 0,
                        readString()!!,
                        readInt() != 0
                    )

                }

            }

            override fun newArray(size: Int): Array<LiveTv?> {
                return arrayOfNulls<LiveTv>(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveTv> = LiveTvCreator()
        }
    }
}
