package unnamed

import android.content.Context
import dk.torletro.androidtv.continuewatching.WatchNextItem
import dk.torletro.ott.leanback.R
import java.util.concurrent.TimeUnit

/**
 * Descriptions for Watch Next items that have none of their own.
 */
object WatchNextDescriptions {

    /**
     * "S1 E3" for an episode with season and episode numbers, otherwise the default description.
     */
    fun describe(item: WatchNextItem, context: Context): String {
        val season = item.seasonNumber
        val episode = item.episodeNumber
        return if (season != null && episode != null) {
            context.getString(R.string.SynopsisSeasonEpisodeTitle, season.toString(), episode.toString())
        } else {
            defaultDescription(item, context)
        }
    }

    /**
     * "12 of 45 min" from the playback position and duration; empty when the duration is unknown.
     */
    fun defaultDescription(item: WatchNextItem, context: Context): String {
        if (item.durationMillis <= 0) return ""
        return context.getString(
            R.string.episode_progress,
            TimeUnit.MILLISECONDS.toMinutes(item.lastPlaybackPositionMillis),
            TimeUnit.MILLISECONDS.toMinutes(item.durationMillis)
        )
    }
}
