/*
 * Maps each AssetType to a string resource id for its analytics content-type label.
 */
package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.epg.api.torletro.R

/**
 * The when has no else, so every AssetType must have a branch for this to compile.
 */
fun AssetType.contentTypeLabel(): Int = when (this) {
  AssetType.RECORDING_PROGRAM_ASSET -> R.string.analytics_ContentTypeRecording
  AssetType.LIVE_PROGRAM_ASSET -> R.string.analytics_ContentTypeLiveTv
  AssetType.PROGRAM_ASSET -> R.string.analytics_ContentTypeArchive
  AssetType.RENTAL_MOVIE_ASSET -> R.string.analytics_ContentTypeRental
  AssetType.SUBSCRIPTION_MOVIE_ASSET -> R.string.analytics_ContentTypeMovie
  // Series and episodes share one label.
  AssetType.SERIES_ASSET,
  AssetType.EPISODE_ASSET -> R.string.analytics_ContentTypeSeriesEpisode
}
