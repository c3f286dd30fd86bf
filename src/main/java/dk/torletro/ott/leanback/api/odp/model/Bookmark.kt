/*
 * A serializable playback position for one item, keyed by type and id.
 */
package dk.torletro.ott.leanback.api.odp.model

import java.io.Serializable

class Bookmark(
    val type: String,
    val id: String
) : Serializable {

    /** Seconds from start */
    var seconds = 0
        private set

    var percentage = 0
        private set

    fun setSeconds(movieLengthInMinutes: Int, seconds: Int) {
        this.seconds = seconds
        // The percentage of runtime, truncated by toInt. For example, 2700 seconds of a 90-minute
        // item gives 2700 / 5400 * 100 = 50.
        percentage = (seconds / (movieLengthInMinutes * 60F) * 100).toInt()
    }
}
