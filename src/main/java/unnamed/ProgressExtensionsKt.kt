package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.progress.ProgressRepository

/**
 * Picks the episode to resume from the most recent progress entry, falling back to the very first
 * episode.
 */
public fun Asset.SeriesAsset.findResumeEpisode(progressRepository: ProgressRepository): Asset.Episode? {
  val episodeIds = seasons.flatMap { season ->
    season.episodes.map { episode ->
      episode.id
    }
  }

  val progresses = progressRepository.lookupProgress(episodeIds, null)

  // Only the latest entry by timestamp counts; on ties the first one found is used.
  val currentProgress = progresses.maxByOrNull { it.getTimestamp() }
  if (currentProgress != null) {
    val seasonList = seasons.toList()
    seasonList.forEachIndexed { seasonIndex, season ->
      val episodeList = season.episodes.toList()
      episodeList.forEachIndexed { episodeIndex, episode ->
        if (episode.id == currentProgress.assetId) {
          if (!currentProgress.isFullyWatched()) {
            return episode
          }
          // Fully watched: take the entry after it in the same season
          if (episodeIndex < episodeList.size - 1) {
            return episodeList[episodeIndex + 1]
          }
          // Last entry of its season: take the first episode of the season after, if any
          if (seasonIndex < seasonList.size - 1) {
            // An empty next season matches nothing, so the search continues to the default.
            seasonList[seasonIndex + 1].episodes.firstOrNull()?.let { return it }
          }
        }
      }
    }
  }

  // Also reached when there is no progress or its episode is not in this series.
  return seasons.firstOrNull()?.episodes?.firstOrNull()
}
