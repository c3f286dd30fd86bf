/*
 * Turns an asset and a start-over flag into a progress value, using stored progress from the
 * repository. Program assets for which liveEpoch() holds, unless started over, get LiveProgress
 * from liveOffset and the duration's start and end times. Other programs and movies cap the stored
 * minute offset at the asset duration, and series first pick a resume episode. A missing record
 * yields NoProgress, and other asset types get an all-zero GenericProgress.
 */
package unnamed

import dk.soltanex.asset.model.data.Asset
import dk.soltanex.progress.ProgressRepository
import unnamed.AssetProgress.EpisodeProgress
import unnamed.AssetProgress.GenericProgress
import unnamed.AssetProgress.LiveProgress
import unnamed.AssetProgress.NoProgress

class ProgressFunction(private val progressRepository: ProgressRepository) : Mapper<ProgressFunction.Params, AssetProgress>() {

    override fun map(from: Params): AssetProgress {
        val params = from
        return with(progressRepository) {
            when (val asset = params.asset) {
                is Asset.ProgramAsset -> {
                    // With isStartOver set, a program for which liveEpoch() holds goes to the
                    // stored-progress branch like any other program.
                    if (asset.liveEpoch() && !params.isStartOver) {
                        asset.let {
                            LiveProgress(it.liveOffset(), it.duration.start.time, it.duration.end.time)
                        }
                    } else {
                        findProgress(asset.id
                        )?.let {
                            // The offset is capped at the duration, so a stored 95 minutes on a
                            // 90-minute asset reports 90 of 90.
                            val duration = asset.maybeDuration()
                            GenericProgress(
                                it.percentage, minOf(
                                    it.offsetInMinutes(), duration
                                ), duration
                            )
                        } ?: NoProgress
                    }
                }

                is Asset.SeriesAsset -> {
                    // Progress is looked up for the chosen episode, not for the series itself; no
                    // resume episode, or no record for it, gives NoProgress.
                    asset.findResumeEpisode(progressRepository)?.let { episode ->
                        progressRepository.findProgress(episode.id)?.let {
                            EpisodeProgress(
                                percentage = it.percentage,
                                playbackThresholdInMinutes = it.offsetInMinutes(),
                                playbackThresholdInMilis = it.offsetInMillisAsLong(),
                                duration = episode.duration ?: 0,
                                asset = episode
                            )
                        }
                    } ?: NoProgress
                }

                is Asset.Episode -> {
                    progressRepository.findProgress(
                        asset.id
                    )?.let {
                        // Episode progress carries the offset in both minutes and milliseconds,
                        // and a missing episode duration is reported as 0.
                        EpisodeProgress(
                            percentage = it.percentage,
                            playbackThresholdInMinutes = it.offsetInMinutes(),
                            playbackThresholdInMilis = it.offsetInMillisAsLong(),
                            duration = asset.duration ?: 0,
                            asset = asset
                        )
                    } ?: NoProgress
                }

                is Asset.MovieAsset -> {
                    progressRepository.findProgress(
                        asset.id
                    )?.let {
                        val duration = asset.maybeDuration()
                        GenericProgress(
                            it.percentage, minOf(
                                it.offsetInMinutes(), duration
                            ), duration
                        )
                    } ?: NoProgress
                }

                else -> GenericProgress(0, 0, 0)
            }
        }
    }

    /**
     * Input to map; isStartOver is read only for program assets.
     */
    data class Params(val asset: Asset, val isStartOver: Boolean)
}
