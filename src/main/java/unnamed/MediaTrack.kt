package unnamed

/**
 * An audio or subtitle track chosen in the player UI: id is the track's index among the tracks
 * of its type, language its language code.
 */
data class MediaTrack(val id: Int, val language: String)
