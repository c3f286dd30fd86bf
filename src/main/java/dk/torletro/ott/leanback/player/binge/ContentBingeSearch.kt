/*
 * Finds the item to play after an episode or program. runCatching turns every failure, including
 * BingeNotFoundException, into a failed Result.
 */
package dk.torletro.ott.leanback.player.binge

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import unnamed.AssetRepository
import unnamed.isRecording

class ContentBingeSearch(
    private val metadataRepository: AssetRepository,
) {
  suspend fun search(asset: Asset?): Result<Asset> = runCatching {
    // A null asset or any other type yields a failed Result carrying BingeNotFoundException.
    when (asset) {
      is Asset.Episode -> {
        // Episodes link to their successor directly, and a null link means there is no next
        // episode.
        val episode = asset.nextEpisodeId ?: throw BingeNotFoundException()

        metadataRepository.fetchAsset(
            id = episode,
            assetType = AssetType.EPISODE_ASSET,
        ).getOrThrow() as Asset.Episode
      }
      is Asset.ProgramAsset -> {
        // The next episode is the recorded (for a recording) or archived one numbered one higher.
        val programAsset = asset.episodeNumber?.let { number ->
          (if (asset.isRecording) asset.recordings else asset.archived)
            ?.firstOrNull { it.episodeNumber == number + 1 }?.programId
        } ?: throw BingeNotFoundException()

        // For example, episode 4 looks up the entry numbered 5; no number or no match fails the
        // search.
        metadataRepository.fetchAsset(
            id = programAsset,
            assetType = AssetType.PROGRAM_ASSET,
        ).getOrThrow() as Asset.ProgramAsset
      }
      else -> throw BingeNotFoundException()
    }
  }
}
