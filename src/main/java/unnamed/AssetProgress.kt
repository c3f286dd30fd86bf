package unnamed

import dk.soltanex.asset.model.data.Asset

/**
 * The watch progress ProgressFunction reports for an asset: the live position of a running
 * program, the stored progress of an episode (with that episode) or of another asset, or none.
 */
sealed class AssetProgress {

    /** A program on air: milliseconds since its start, and its start and end in epoch milliseconds. */
    data class LiveProgress(val liveOffset: Long, val start: Long, val end: Long) : AssetProgress()

    /** Stored progress: the percentage, the minutes watched and the duration in minutes. */
    data class GenericProgress(val percentage: Int, val offsetInMinutes: Int, val duration: Int) : AssetProgress()

    /** Stored progress of the episode to resume, with the watched offset in minutes and milliseconds. */
    data class EpisodeProgress(
        val percentage: Int,
        val playbackThresholdInMinutes: Int,
        val playbackThresholdInMilis: Long,
        val duration: Int,
        val asset: Asset.Episode
    ) : AssetProgress()

    object NoProgress : AssetProgress()
}
