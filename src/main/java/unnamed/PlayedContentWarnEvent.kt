package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PlayedContentWarnEvent (val source: PlayedContentEvent,
                              val warnType: String,
                              val warnText: String): AnalyticsEvent {
    val nameResId: Int = R.string.analytics_PlayedContentWarn

    override val name: Int
        get() = nameResId

    /**
     * WarnText is added only when non-empty. The source's properties are merged last, so on a key
     * clash they win.
     */
    override fun getEventProperties(context: Context): Map<Int, Any> {
        return mutableMapOf(
            Pair(R.string.analytics_WarnType, warnType)
        ).apply {
            if (warnText.isNotEmpty())
                put(R.string.analytics_WarnText, warnText)
        }+ source.getEventProperties(context)
    }

    override fun addProperties(context: Context, mpMetrics: com.mixpanel.android.mpmetrics.c.c_2) {
        // Current time is shifted from the system zone to UTC and formatted to whole seconds
        // without a zone suffix.
        val now = LocalDateTime
            .now()
            .atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
            .toString()

        // The same timestamp goes to both the first and last warn properties; 1.0 is passed with
        // the count property.
        mpMetrics.e(context.getString(R.string.analytics_FirstPlayedContentWarn), now)
        mpMetrics.c(context.getString(R.string.analytics_LastPlayedContentWarn), now)
        mpMetrics.b(1.0, context.getString(R.string.analytics_NumberOfPlayedContentWarn))
    }
}
