/*
 * Analytics event for locking a recording. properties gives the content id and name, keyed by
 * string resource ids. record updates the Mixpanel people profile with the first and last lock
 * time and a running count.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class LockRecordingEvent(
    val contentId: String,
    val contentName: String
) : AnalyticsEvent {

    override val name: Int = R.string.analytics_LockRecording

    override fun properties(context: Context): Map<Int, Any> {
        return mapOf(
            R.string.analytics_ContentID to contentId,
            R.string.analytics_ContentName to contentName
        )
    }

    override fun record(context: Context, mixpanelPeopleApi: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        // Converts the local time to UTC and formats it without zone or fractions. For example,
        // 14:30:05 local in UTC+2 becomes "…T12:30:05".
        val now =
            LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
                .format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                )
                .toString()

        // setOnce keeps the first stored value, set overwrites on every lock, and increment adds 1
        // to the counter.
        mixpanelPeopleApi.setOnce(context.getString(R.string.analytics_FirstLockRecording), now)
        mixpanelPeopleApi.set(context.getString(R.string.analytics_LastLockRecording), now)
        mixpanelPeopleApi.increment(context.getString(R.string.analytics_NumberOfLockRecording), 1.0)
    }
}
