package unnamed

import android.content.Context
import androidx.annotation.StringRes
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The app's analytics tracker: each AnalyticsEvent updates the user's profile (record) and is sent
 * to Mixpanel under its name with its properties, names and keys resolved from string resources.
 * Without a Mixpanel instance (no project token) the events are written to the log instead.
 */
class AnalyticsTracker(
    private val context: Context,
    val analytics: MixpanelAPI?,
) : Logger3 {

    /** Other kinds of TrackingEvent are for the other trackers and are ignored here. */
    override fun track(event: TrackingEvent) {
        if (event !is AnalyticsEvent) return

        val name = context.getString(event.name)
        val properties = event.properties(context).mapKeys { context.getString(it.key) }

        val api = analytics
        if (api == null) {
            Logger.d("Analytics event $name $properties")
            return
        }
        event.record(context, api.people)
        if (properties.isEmpty()) api.track(name) else api.trackMap(name, properties)
    }

    /** The id the profile was identified with; null until the user is identified. */
    fun getUserId(): String? = analytics?.people?.distinctId

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    /** Called once a new channel order is stored: first, last and count of saved orders. */
    fun onChannelOrderSaved() {
        val people = analytics?.people
        if (people == null) {
            Logger.d("Analytics channel order saved")
            return
        }
        // UTC wall time without offset or fractions, as the other profile timestamps.
        val now = LocalDateTime.now().atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        people.setOnce(context.getString(R.string.analytics_FirstSortChannels), now)
        people.set(context.getString(R.string.analytics_LastSortChannels), now)
        people.increment(context.getString(R.string.analytics_NumberOfSortChannels), 1.0)
    }
}
