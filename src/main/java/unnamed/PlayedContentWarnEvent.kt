/*
 * Analytics event for a played-content warning that merges its own properties into the source
 * event's, and on record stamps first and last times in UTC and increments a counter on a Mixpanel
 * people profile.
 */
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
     * Warn text is added only when non-empty, and source properties come on the right of plus, so
     * on a shared key the source's value wins.
     */
    override fun properties(context: Context): Map<Int, Any> {
        return mutableMapOf(
            Pair(R.string.analytics_WarnType, warnType)
        ).apply {
            if (warnText.isNotEmpty())
                put(R.string.analytics_WarnText, warnText)
        }+ source.properties(context)
    }

    override fun record(context: Context, mpMetrics: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        // Local time is shifted to UTC before formatting with no zone suffix, e.g. 10:00 in a
        // UTC+2 zone is written as 08:00.
        val now = LocalDateTime
            .now()
            .atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
            .toString()

        // setOnce keeps the first value ever written, while set overwrites the last one on every
        // call.
        mpMetrics.setOnce(context.getString(R.string.analytics_FirstPlayedContentWarn), now)
        mpMetrics.set(context.getString(R.string.analytics_LastPlayedContentWarn), now)
        mpMetrics.increment(context.getString(R.string.analytics_NumberOfPlayedContentWarn), 1.0)
    }
}
