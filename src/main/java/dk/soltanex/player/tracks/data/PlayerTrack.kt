/*
 * A Parcelable contract for one selectable player track, where displayName is the only mutable
 * property.
 */
package dk.soltanex.player.tracks.data

import android.os.Parcelable

interface PlayerTrack : Parcelable {
    val isSelected: Boolean
    val id: Int
    val name: String
    val isNone: Boolean
    var displayName : String
    val language : String
}
