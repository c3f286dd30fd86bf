package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R

/**
 * A length in minutes, given as text, in the minutes plural ("90 min"); text that is not a number
 * counts as 0.
 */
fun Context.formatDurationString(duration: String): String {
    val minutes = duration.toIntOrNull() ?: 0
    return resources.getQuantityString(R.plurals.movie_details_minutes, minutes, minutes)
}
