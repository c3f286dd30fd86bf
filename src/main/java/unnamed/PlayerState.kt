package unnamed

import dk.torletro.mediaplayer.ErrorType
import dk.torletro.mediaplayer.WarnType
import dk.torletro.mediaplayer.playerinfo.MediaType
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

    /** Loading stopped the playback; a non-blank text tells why (the concurrency limit). */
    class Loading(val text: String) : PlayerState()

    /** The stream is ready to play and its duration (time) is known. */
    class Prepared(val time: PlayerTime) : PlayerState()

    /** The player is buffering; percent is how much of the media it has buffered. */
    class Buffering(val percent: Int) : PlayerState()

    object Resumed : PlayerState()

    /** The player's state changed, e.g. to ready with whether it plays when ready. */
    class Idle(val mediaState: MediaPlayerState) : PlayerState()

    object Playing : PlayerState()

    object Closed : PlayerState()

    /** The user asked to play this asset; the playback tracker's session starts here. */
    class PlayIntent(val assetId: String, val mediaType: MediaType?) : PlayerState()

    /** The stream played to its end. */
    object Finished : PlayerState()

    object Unloaded : PlayerState()

    class Error(val errorType: ErrorType, val text: String?) : PlayerState()

    class Warn(val warnType: WarnType, val text: String?) : PlayerState()
}
