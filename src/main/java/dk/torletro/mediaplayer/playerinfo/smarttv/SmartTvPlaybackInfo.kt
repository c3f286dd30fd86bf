/*
 * Serializable smart-TV display details; the no-argument constructor gives empty strings and null
 * ratings.
 */
package dk.torletro.mediaplayer.playerinfo.smarttv

import java.io.Serializable

data class SmartTvPlaybackInfo(
    val subtitle: String,
    val badgeImageUrl: String,
    val coverImageUrl: String,
    val ageRating: String?,
    val imdbRating: Double?
): Serializable {
    constructor() : this("", "", "", null, null)
}
