package unnamed

import java.io.Serializable

/**
 * Where a Play action starts from; resumable sources have watch progress to continue from.
 */
sealed class PlaybackStatus : Serializable {
    data class MovieSource(val resumable: Boolean) : PlaybackStatus()
    data object LiveTvSource : PlaybackStatus()
    data class TvEpisodeSource(val resumable: Boolean) : PlaybackStatus()
    data class SeriesSource(val resumable: Boolean) : PlaybackStatus()
}
