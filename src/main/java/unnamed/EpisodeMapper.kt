/*
 * Turns a ProgramEpisode into a tile model. Live status picks the date label, meta text and
 * progress source. Live status and the recording flag together pick the asset type for the
 * synopsis action. The title gets the episode number appended when there is one.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.torletro.synopsis.SynopsisAction.NavigateSynopsis
import java.util.concurrent.TimeUnit

object EpisodeMapper {
    /**
     * Build EpisodeItem from ProgramEpisode
     * @param episode Backend model
     * @param isRecording Mark episode as recording
     * @param channelLogoUrl Logo of the episode's channel
     */
    @JvmStatic
    fun buildProgramItem(
            episode: ProgramEpisode,
            isRecording: Boolean,
            channelLogoUrl: String?,
            resources: Resources,
            mapper: ContentDateLabelMapper,
            progressCalculator: ProgressCalculator,
            context: Context,
    ): ContentTileDataModel {
        val recording = isRecording
        val dateLabelMapper = mapper
        val type = episode.liveStatus
        // PAST and UPCOMING format the start time, with the full date only for recordings, and
        // LIVE shows the start-to-end span. Those three throw if duration is null. UNKNOWN gives
        // an empty label that is later dropped.
        val dateString = when (type) {
            LiveStatus.PAST, LiveStatus.UPCOMING -> {
                dateLabelMapper.map(
                        broadcastTime = episode.duration!!.start.time,
                        isFullDateShown = recording
                )
            }
            LiveStatus.LIVE -> dateLabelMapper.formatTimeSpan(
                    episode.duration!!.start.time,
                    episode.duration!!.end.time
            )
            LiveStatus.UNKNOWN -> ""
        }

        // ProgramEpisode carries no category, so no " | category" suffix is added.
        val katetgorija = ""
        // The recording flag is checked first, so a recorded upcoming episode shows its length
        // rather than the scheduled text. Total seconds become whole minutes, e.g. 5430 seconds
        // gives 90, and a missing duration gives 0.
        val metaText = when {
            recording -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.total.toLong()) } ?: 0L).toInt()) + katetgorija
            type == LiveStatus.PAST -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.total.toLong()) } ?: 0L).toInt()) + katetgorija
            type == LiveStatus.UPCOMING -> {
                // Upcoming episodes without a scheduled recording get no meta text.
                if (episode.recordingStatus == RecordingStatus.SCHEDULED) {
                    resources.getString(R.string.SynopsisRecordingIsSetTitle)
                } else {
                    null
                }
            }
            type == LiveStatus.LIVE -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.total.toLong()) } ?: 0L).toInt())
            else -> null
        }
        // Live episodes compute progress from the broadcast window. Other statuses, and live ones
        // without a duration, use the stored progress for the programId, which may be null.
        val durationInPercentage = when {
                type == LiveStatus.LIVE -> {
                    val duration = episode.duration
                    if (duration != null) {
                        progressCalculator.calculate(
                                startTime = duration.start.time,
                                endTime = duration.end.time
                        )
                    } else {
                        progressCalculator.progressRepository.findProgress(episode.programId)?.percentage
                    }
                }
                else -> progressCalculator.progressRepository.findProgress(episode.programId)?.percentage
            }

        return ContentTileDataModel(
                action = NavigateSynopsis(
                    assetId = episode.programId,
                    assetType = when (type) {
                        // LIVE wins over the recording flag, so a live recording still opens as a
                        // live program.
                        LiveStatus.LIVE -> AssetType.LIVE_PROGRAM_ASSET
                        else -> when (recording) {
                            true -> AssetType.RECORDING_PROGRAM_ASSET
                            else -> AssetType.PROGRAM_ASSET
                        }
                    },
                ),
                title = when {
                    // For example, title News with episodeNumber 3 becomes News (3).
                    episode.episodeNumber != null -> "${episode.title} (${episode.episodeNumber})"
                    else -> episode.title
                },
                // The date label and the meta text share the tile's description line.
                description = listOfNotNull(dateString, metaText).filter { it.isNotBlank() }.joinToString(" | "),
                longDescription = episode.description.orEmpty(),
                thumbnailInfo = ThumbnailInfo(
                        imageUrl = episode.image.let { image ->
                            image.preferredUrl ?: image.url
                        }.orEmpty(),
                        showLiveRibbon = type == LiveStatus.LIVE,
                        progress = durationInPercentage
                )
        )
    }
}
