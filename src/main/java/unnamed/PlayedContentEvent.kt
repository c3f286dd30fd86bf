/*
 * Analytics event for one playback. properties always sends the content id, type, play duration
 * and play destination, and adds the name, channel, end reason and content duration only when they
 * carry a value. record stamps the first and last play time in UTC on the Mixpanel people profile
 * and increments a play counter.
 */
package unnamed

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PlayedContentEvent(
    val contentId: String,
    val contentType: String,
    val contentName: String,
    val contentChannelId: String,
    val playDuration: Int,
    val contentDuration: Int,
    val playedOnChromecast: Boolean,
    val endReason: String
) : AnalyticsEvent {
    override val name: Int = R.string.analytics_PlayedContent

    override fun properties(context: Context): Map<Int, Any> {
        val properties = mutableMapOf(
                R.string.analytics_ContentID to contentId,
                R.string.analytics_ContentType to contentType,
                R.string.analytics_PlayDuration to playDuration
        )

        // Empty strings are left out of the map rather than sent as empty values. The same holds
        // for the channel id and end reason below.
        if (contentName.isNotEmpty()) {
            properties[R.string.analytics_ContentName] = contentName
        }

        if (contentChannelId.isNotEmpty()) {
            properties[R.string.analytics_ContentChannelID] = contentChannelId
        }

        if (endReason.isNotEmpty()) {
            properties[R.string.analytics_EndReason] = endReason
        }

        // A content duration of zero is treated as unknown and omitted, while a play duration of
        // zero is still sent.
        if (contentDuration != 0) {
            properties[R.string.analytics_ContentDuration] = contentDuration
        }

        // The destination is always present and is resolved to a localized label, either
        // Chromecast or local.
        if (playedOnChromecast) {
            properties[R.string.analytics_PlayDestination] = context.getString(R.string.analytics_Chromecast)
        } else {
            properties[R.string.analytics_PlayDestination] = context.getString(R.string.analytics_Local)
        }
        return properties
    }

    override fun record(context: Context, mixpanelPeopleApi: com.mixpanel.android.mpmetrics.MixpanelAPI.People) {
        // Produces the same UTC, zone-less timestamp format that the lock event uses.
        val now =
                LocalDateTime.now().atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("UTC"))
                        .format(
                                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                        )
                        .toString()

        // The first-played value is written only once per profile, the last-played value is
        // replaced on every play, and the count grows by 1.
        mixpanelPeopleApi.setOnce(context.getString(R.string.analytics_FirstPlayedContent), now)
        mixpanelPeopleApi.set(context.getString(R.string.analytics_LastPlayedContent), now)
        mixpanelPeopleApi.increment(context.getString(R.string.analytics_NumberOfPlayedContent), 1.0)
    }

}
