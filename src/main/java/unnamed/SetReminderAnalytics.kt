package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class SetReminderAnalytics : AnalyticsEvent {
    override fun getName(): Int = R.string.analytics_SetReminder

    override fun trackProperties(context: Context, people: com.mixpanel.android.mpmetrics.c.c_2) {
        val now = LocalDateTime.now()
        // Local wall time is converted to UTC and written without a zone suffix or fractional
        // seconds.
        val date = now.atZone(ZoneId.systemDefault()).withZoneSameInstant(
            ZoneId.of("UTC")
        ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")).toString()
        people.e(context.getString(R.string.analytics_FirstSetReminder), date)
        people.c(context.getString(R.string.analytics_LastSetReminder), date)
        people.b(1.0, context.getString(R.string.analytics_NumberOfSetReminder))
    }

    /**
     * The event itself carries no properties.
     */
    override fun eventProperties(context: Context): Map<Int, Any> = emptyMap()
}
