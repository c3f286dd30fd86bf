/*
 * Analytics event for adding a favorite. record updates profile properties for the first and last
 * time and the number of additions. properties supplies the event's own attributes, keyed by
 * string resource ids.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FavoriteAddedEvent(
    val contentId: String,
    val contentType: Int,
    val contentName: String
) : AnalyticsEvent {
    override val name: Int = R.string.analytics_AddToFavorites

    override fun record(context: Context, people: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        val datetime = LocalDateTime.now().atZone(ZoneId.systemDefault())
        // The current local time is moved to the same instant in UTC, so the stored timestamp does
        // not depend on the device's zone.
        val utcDateTime = datetime.withZoneSameInstant(ZoneId.of("UTC"))

        // The pattern has no offset or fractions, e.g. 14:05:09.500 UTC prints its time part as
        // T14:05:09.
        val isoString = utcDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
        // setOnce keeps the first value ever written, while set on the next line overwrites it on
        // each event.
        people.setOnce(context.getString(R.string.analytics_FirstAddToFavorites), isoString)
        people.set(context.getString(R.string.analytics_LastAddToFavorites), isoString)
        people.increment(context.getString(R.string.analytics_NumberOfAddToFavorites), 1.0)
    }

    /**
     * contentType is itself a string resource id, so it is resolved to its text here, unlike the
     * two plain string values.
     */
    override fun properties(context: Context): Map<Int, Any> {
        return mapOf(
            R.string.analytics_ContentID to contentId,
            R.string.analytics_ContentType to context.getString(contentType),
            R.string.analytics_ContentName to contentName
        )
    }
}
