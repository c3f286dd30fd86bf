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

    /**
     * Both properties are always sent, even when empty, unlike PlayedContentEvent, which drops
     * empty values.
     */
    override fun getEventProperties(context: Context): Map<Int, Any> {
        return mapOf(
            R.string.analytics_ContentID to contentId,
            R.string.analytics_ContentName to contentName
        )
    }

    override fun applyPeopleProperties(context: Context, mixpanelPeopleApi: com.mixpanel.android.mpmetrics.c.c_2) {
        // Current instant in UTC as seconds-precision text with no offset. The same string is
        // passed to both calls below.
        val now =
            LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
                .format(
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                )
                .toString()

        mixpanelPeopleApi.e(context.getString(R.string.analytics_FirstLockRecording), now)
        mixpanelPeopleApi.c(context.getString(R.string.analytics_LastLockRecording), now)
        mixpanelPeopleApi.b(1.0, context.getString(R.string.analytics_NumberOfLockRecording))
    }
}
