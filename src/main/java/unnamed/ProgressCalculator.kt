package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.api.models.ContentProgressOdpImpl

/**
 * Works out watch progress for the synopsis screen from the stored bookmarks: the episode of a
 * series to watch next, and how far a live broadcast has come.
 */
class ProgressCalculator(
    private val timeProvider: TimeProvider,
    val progressRepository: ProgressRepository
) {

    /**
     * The episode to watch and its progress: the last watched episode while it is not fully
     * watched, otherwise the one after it. Without any bookmark it is the first episode. The
     * episode is null when the series has none left; the progress is then empty.
     */
    fun calculate(series: Asset.SeriesAsset): Pair<Asset.Episode?, ContentProgressModel> {
        val episodes = series.seasons.flatMap { it.episodes }
        val watched = episodes.mapNotNull { episode ->
            progressRepository.findProgress(episode.id)?.let { episode to it }
        }
        val last = watched.maxByOrNull { it.second.getTimestamp() }
            ?: return episodes.firstOrNull().let { it to emptyProgress(it?.id ?: series.id) }
        if (!last.second.isFullyWatched()) {
            return last
        }
        val next = last.first.nextEpisodeId?.let { id -> episodes.firstOrNull { it.id == id } }
            ?: episodes.getOrNull(episodes.indexOf(last.first) + 1)
        return next to (next?.let { progressRepository.findProgress(it.id) } ?: emptyProgress(next?.id ?: series.id))
    }

    /** The episode to watch next, as calculate gives it. */
    fun nextEpisode(series: Asset.SeriesAsset): Pair<Asset.Episode?, ContentProgressModel> = calculate(series)

    /** Percentage of a broadcast from startTime to endTime that has passed now (0–100). */
    fun calculate(startTime: Long, endTime: Long): Int {
        if (endTime <= startTime) return 0
        val passed = (timeProvider.now() - startTime).coerceIn(0, endTime - startTime)
        return (passed * 100 / (endTime - startTime)).toInt()
    }

    private fun emptyProgress(assetId: String): ContentProgressModel = ContentProgressOdpImpl(assetId, "")
}
