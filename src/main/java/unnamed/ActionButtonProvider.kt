package unnamed

import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.progress.findProgress
import dk.torletro.synopsis.SynopsisAction

/**
 * The actions offered for one episode of a program series: a live episode plays the channel, a
 * past one plays from the archive (continuing from its bookmark, or from the start); an upcoming
 * episode offers nothing yet.
 */
class ActionButtonProvider(private val progressRepository: ProgressRepository) {

    fun getActionButtons(episode: ProgramEpisode): List<SynopsisAction> {
        val resumable = (progressRepository.findProgress(episode.programId)?.percentage ?: 0) > 0
        return when (episode.liveStatus) {
            LiveStatus.LIVE -> listOf(
                SynopsisAction.Play(episode.programId, episode.title, episode.channelId, AssetType.LIVE_PROGRAM_ASSET, PlaybackStatus.LiveTvSource)
            )
            LiveStatus.PAST -> buildList {
                add(SynopsisAction.Play(episode.programId, episode.title, null, AssetType.PROGRAM_ASSET, PlaybackStatus.TvEpisodeSource(resumable)))
                if (resumable) {
                    add(SynopsisAction.StartOver(episode.programId, episode.title, null, AssetType.PROGRAM_ASSET))
                }
            }
            else -> emptyList()
        }
    }
}
