package unnamed

import android.content.Context
import android.content.res.Resources
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.asset.model.data.RecordingStatus
import dk.soltanex.epg.api.torletro.R
import dk.soltanex.asset.model.data.ProgramEpisode
import dk.torletro.synopsis.NavigateSynopsis
import java.util.concurrent.TimeUnit

object EpisodeMapper {
    /**
     * Build EpisodeItem from ProgramEpisode
     * @param episode Backend model
     * @param recording Mark episode as recording
     * @param spotMessage SPOT Message
     */
    @JvmStatic
    fun buildProgramItem(
            episode: ProgramEpisode,
            recording: Boolean,
            spotMessage: String,
            resources: Resources,
            dateLabelMapper: ContentDateLabelMapper,
            progressCalculator: ProgressCalculator,
            context: Context,
    ): EpisodeItem {
        val type = episode.liveStatus
        // PAST, UPCOMING and LIVE require a non-null duration; otherwise !! throws.
        val dateString = when (type) {
            LiveStatus.PAST, LiveStatus.UPCOMING -> {
                // The full date is shown only for recordings.
                dateLabelMapper.formatBroadcastDate(
                        broadcastTime = episode.duration!!.startDate.time,
                        isFullDateShown = recording
                )
            }
            LiveStatus.LIVE -> dateLabelMapper.formatLiveInterval(
                    episode.duration!!.startDate.time,
                    episode.duration!!.endDate.time
            )
            LiveStatus.UNKNOWN -> ""
        }

        // Becomes " | " plus the formatted category, or an empty string when there is no category.
        val katetgorija = episode.category?.let { " | ${dateLabelMapper.formatCategory(it)}" } ?: ""
        val metaText = when {
            // Seconds are truncated to whole minutes, so 5430 s gives 90. A missing duration gives
            // 0.
            recording -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.seconds) } ?: 0L).toInt()) + katetgorija
            type == LiveStatus.PAST -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.seconds) } ?: 0L).toInt()) + katetgorija
            // Upcoming episodes show the recording-set label only when scheduled; otherwise there
            // is no meta text.
            type == LiveStatus.UPCOMING -> {
                if (episode.recordingStatus == RecordingStatus.SCHEDULED) {
                    resources.getString(R.string.SynopsisRecordingIsSetTitle)
                } else {
                    null
                }
            }
            // Live meta text has no category suffix.
            type == LiveStatus.LIVE -> formatDuration(context, (episode.duration?.let { TimeUnit.SECONDS.toMinutes(it.seconds) } ?: 0L).toInt())
            else -> null
        }
        // Live progress comes from the broadcast window. Other states use the bookmark position,
        // which is null when there is no bookmark.
        val durationInPercentage = when {
                type == LiveStatus.LIVE -> {
                    val duration = episode.duration
                    if (duration != null) {
                        progressCalculator.calculate(
                                startTime = duration.startDate.time,
                                endTime = duration.endDate.time
                        )
                    } else {
                        episode.bookmark?.position
                    }
                }
                else -> episode.bookmark?.position
            }

        return EpisodeItem(
                synopsisAction = NavigateSynopsis(
                    assetId = when (type) {
                        LiveStatus.LIVE -> episode.id.toString()
                        else -> episode.title
                    },
                    assetType = when (type) {
                        LiveStatus.LIVE -> AssetType.LIVE_PROGRAM_ASSET
                        else -> when (recording) {
                            true -> AssetType.RECORDING_PROGRAM_ASSET
                            else -> AssetType.PROGRAM_ASSET
                        }
                    },
                ),
                title = when {
                    // Season and episode are appended only when an episode number exists, for
                    // example "Title (2:5)".
                    episode.episodeNumber != null -> "${episode.displayTitle} (${episode.seasonNumber}:${episode.episodeNumber})"
                    else -> episode.displayTitle
                },
                dateString = dateString,
                description = episode.description.orEmpty(),
                metaText = metaText,
                thumbnailInfo = ThumbnailInfo(
                        imageUrl = episode.image?.let { image ->
                            image.imageUrl ?: image.fallbackUrl
                        }.orEmpty(),
                        showLiveRibbon = type == LiveStatus.LIVE,
                        progress = durationInPercentage,
                        playIcon = spotMessage
                )
        )
    }
}
