/*
 * Records a reminder event on a Mixpanel people profile. The current time, as UTC text, is stored
 * once as the first occurrence and overwritten as the latest one. A counter is also incremented by
 * one, and no event properties are sent.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class SetReminderAnalytics : AnalyticsEvent {
    override val name: Int = R.string.analytics_SetReminder

    override fun record(context: Context, people: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        val now = LocalDateTime.now()
        // The local time is converted to UTC and formatted without an offset or fraction, so
        // 14:05:09 local time at UTC+2 gives a time part of T12:05:09.
        val date = now.atZone(ZoneId.systemDefault()).withZoneSameInstant(
            ZoneId.of("UTC")
        ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        // setOnce keeps the first recorded value, while set below replaces the value each time.
        people.setOnce(context.getString(R.string.analytics_FirstSetReminder), date)
        people.set(context.getString(R.string.analytics_LastSetReminder), date)
        people.increment(context.getString(R.string.analytics_NumberOfSetReminder), 1.0)
    }

    override fun properties(context: Context): Map<Int, Any> = emptyMap()
}
