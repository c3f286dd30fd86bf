/*
 * Builds the analytics event for selecting a TV subscription. The event name and its one property
 * are string resource ids, and properties() resolves the starting point's resource to text through
 * the Context. record() updates the Mixpanel People profile with a first-time stamp, a last-time
 * stamp and a running count.
 */
package dk.torletro.tracking.mixpanel.events

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import unnamed.AnalyticsEvent

class SelectTvSubscriptionEvent(private val startingPoint: SelectTvSubscriptionStartingPoint) : AnalyticsEvent {

    override val name: Int get() {
        return R.string.analytics_SelectTVSubscription
    }

    override fun properties(context: Context): Map<Int, Any> {
        return mapOf(R.string.analytics_SelectTVSubscriptionStartingPoint to context.getString(startingPoint.startPoint))
    }

    override fun record(context: Context, people: MixpanelAPI.People) {
        // Converts the current local time to the same instant in UTC and formats it to whole
        // seconds with no zone suffix, so a local 14:30:05 at UTC+2 gives a string ending in
        // T12:30:05.
        val timestamp = LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        // setOnce keeps the first stored value and set overwrites it, so the two keys hold the
        // first and the latest selection, while increment adds 1 to the count.
        people.setOnce(context.getString(R.string.analytics_FirstSelectTVSubscription), timestamp)
        people.set(context.getString(R.string.analytics_LastSelectTVSubscription), timestamp)
        people.increment(context.getString(R.string.analytics_NumberOfSelectTVSubscription), 1.0)
    }

    enum class SelectTvSubscriptionStartingPoint(val startPoint: Int) {
        LOGIN(R.string.analytics_SelectTVSubscriptionStartingPointLogin),
        SETTINGS(R.string.analytics_SelectTVSubscriptionStartingPointSettings)
    }

}
