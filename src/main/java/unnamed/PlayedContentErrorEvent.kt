/*
 * Builds the analytics event for a played-content error. Its properties carry the error type, the
 * error text when there is one, and all of the source session's properties. Recording it stamps
 * the first and last error time on the user's profile and adds one to an error count.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The error that ended a played-content session, sent with the session's properties. */
class PlayedContentErrorEvent(val source: PlayedContentEvent, val errorType: String, val errorText: String) : AnalyticsEvent {
    override val name: Int = R.string.analytics_PlayedContentError

    /**
     * The source's properties are added last, so on a shared key they replace the error's own
     * values.
     */
    override fun properties(context: Context): Map<Int, Any> =
        mutableMapOf<Int, Any>(R.string.analytics_ErrorType to errorType).apply {
            // An empty error text is left out rather than sent as an empty value.
            if (errorText.isNotEmpty()) put(R.string.analytics_ErrorText, errorText)
        } + source.properties(context)

    override fun record(context: Context, people: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        // The local time is converted to UTC and written to the second with no zone suffix.
        val now = LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        // setOnce keeps the earliest stamp, set overwrites the latest, and the count grows by one
        // per recorded error.
        people.setOnce(context.getString(R.string.analytics_FirstPlayedContentError), now)
        people.set(context.getString(R.string.analytics_LastPlayedContentError), now)
        people.increment(context.getString(R.string.analytics_NumberOfPlayedContentError), 1.0)
    }
}
