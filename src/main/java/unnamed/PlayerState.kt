package unnamed

import dk.torletro.mediaplayer.playerinfo.common.PlaybackInformation

/** What the player is doing, as the trackers hear of it through the app's tracker. */
sealed class PlayerState : TrackingEvent {
    /** A stream starts playing with this playback info. */
    class Starting(val playbackInfo: PlaybackInformation.Data) : PlayerState()

    object Seeking : PlayerState()

    /** The position and the duration, reported while playing. */
    class Info(val progress: PlayerTime, val durationProgress: PlayerTime) : PlayerState()

    object Stopped : PlayerState()

    object Completed : PlayerState()

    object Loading : PlayerState()
}
