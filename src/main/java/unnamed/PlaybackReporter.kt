package unnamed

import dk.soltanex.asset.model.data.Asset

/** Reports a started playback to the app's trackers. */
class PlaybackReporter(private val tracker: Logger3) {
    data class PlaybackStarted(val asset: Asset) : TrackingEvent

    fun reportPlaybackStarted(asset: Asset) = tracker.track(PlaybackStarted(asset))
}
