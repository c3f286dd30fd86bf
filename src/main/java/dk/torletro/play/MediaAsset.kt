package dk.torletro.play

import android.os.Parcelable

/**
 * What the player controls are configured with; PlayerControlsType and PlaybackControlsArguments
 * write it into their parcels with writeValue, so it is Parcelable.
 */
interface MediaAsset : Parcelable
