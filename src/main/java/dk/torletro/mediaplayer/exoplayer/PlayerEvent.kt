/*
 * Lists every event that passes between the player layer, the player screen and its view model as
 * one sealed hierarchy, so a when over PlayerEvent can be exhaustive. Objects carry no data and
 * are shared singletons, while classes carry the values named in their constructors.
 * ExoPlayerController emits only a subset through its listener, mainly progress, track, position
 * and play-when-ready events.
 */
package dk.torletro.mediaplayer.exoplayer

import androidx.media3.exoplayer.ExoPlaybackException
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.ErrorType as PlayerErrorType
import unnamed.Labeled

/**
 * The suppression only silences the IDE spell checker for names in this class.
 */
@Suppress("SpellCheckingInspection")
sealed class PlayerEvent {
    object Idle : PlayerEvent()
    object Loading : PlayerEvent()
    object Started : PlayerEvent()
    object Paused : PlayerEvent()
    object Resumed : PlayerEvent()
    object Stopped : PlayerEvent()
    object Completed : PlayerEvent()
    object Muted : PlayerEvent()
    object Unmuted : PlayerEvent()

    object Changed : PlayerEvent()
    /**
     * The message may be null, so receivers cannot rely on it to describe the error.
     */
    class Error(val errorType: PlayerErrorType, val message: String?) : PlayerEvent()
    class DurationChanged(val duration: Long) : PlayerEvent()
    class LoadingChanged(val enabled: Boolean) : PlayerEvent()
    /**
     * BufferUpdate and BufferAhead have the same four fields; only the type tells them apart.
     */
    class BufferUpdate(
        val position: Long,
        val repeatMode: Int,
        val duration: Long,
        val shuffled: Boolean
    ) : PlayerEvent()

    class BufferAhead(
        val position: Long,
        val repeatMode: Int,
        val duration: Long,
        val shuffled: Boolean
    ) : PlayerEvent()

    class TitleChanged(val title: String) : PlayerEvent()

    class TitleUpdated(val title: String) : PlayerEvent()

    /**
     * The controller sends false on Playing and Paused states, and true on Idle while the core is
     * playing.
     */
    class PlayWhenReadyChanged(val playWhenReady: Boolean) : PlayerEvent()

    /**
     * Besides indexes from ItemIndex states, the controller also sends the video bitrate through
     * this field.
     */
    class ItemChanged(val index: Int) : PlayerEvent()

    /**
     * Sent by emitProgress every 500 ms. liveTime and endTime are nullable here, but the
     * controller always fills them and uses 0 when nothing is known; reportTicks defaults to true.
     */
    class Progress(
        val position: Long,
        val duration: Long,
        val playing: Boolean,
        val liveTime: Long?,
        val endTime: Long?,
        val reportTicks: Boolean = true
    ) : PlayerEvent()

    object InfoUpdated : PlayerEvent()

    class TracksUpdated(
        val audioEnabled: Boolean,
        val textEnabled: Boolean
    ) : PlayerEvent() {
        /**
         * Fixed at true for every instance.
         */
        val visible: Boolean = true
    }
    class FlagsChanged(val playing: Boolean, val loading: Boolean) : PlayerEvent()
    class PlayingChanged(val playing: Boolean, val loading: Boolean) : PlayerEvent()
    /**
     * Wraps the exception of a Failed core state.
     */
    class PlayerFailed(val exception: ExoPlaybackException) : PlayerEvent()
    /**
     * The controller fills this with a resolved duration in milliseconds.
     */
    class PositionChanged(val position: Long) : PlayerEvent()
    object Seeking : PlayerEvent()
    object Finished : PlayerEvent()
    object Reset : PlayerEvent()
    object Closed : PlayerEvent()
    object Skipped : PlayerEvent()
    object Rewound : PlayerEvent()
    class AssetEnded(val assetId: String) : PlayerEvent()
    class AssetLoaded(val assetId: String) : PlayerEvent()
    class PlaybackInfoReceived(val playbackInfo: NativePlayerPlaybackInfo) : PlayerEvent()

    // Requests and notices the player screen sends to its view model, and the analytics events
    // the view model tracks.
    object ExitRequested : PlayerEvent()
    object NextEpisodeRequested : PlayerEvent()
    object StreamRetryRequested : PlayerEvent()
    object ChannelListRequested : PlayerEvent()
    object StartOverRequested : PlayerEvent()
    object GoLiveRequested : PlayerEvent()
    object InactivityDetected : PlayerEvent()
    class SessionPlaybackStarted(val durationMs: Long) : PlayerEvent()
    class MuteChanged(val isMuted: Boolean) : PlayerEvent()
    object PlayClicked : PlayerEvent()
    object PauseClicked : PlayerEvent()
    object PauseKeyPressed : PlayerEvent()
    object PlayPauseKeyPressed : PlayerEvent()
    class TrickPlayStarted(val showSkipIntro: Boolean, val showSkipCredits: Boolean) : PlayerEvent()
    class TrickPlayStopped(val showSkipIntro: Boolean, val showSkipCredits: Boolean) : PlayerEvent()
    object PlaybackCompleted : PlayerEvent()
    object SessionClosed : PlayerEvent()
    object SessionEnded : PlayerEvent()
    /**
     * ScrubForward and ScrubBackward share progress, duration and step, so the direction comes
     * from the type alone.
     */
    class ScrubForward(val progress: Long, val duration: Long, val step: Int) : PlayerEvent()
    class ScrubBackward(val progress: Long, val duration: Long, val step: Int) : PlayerEvent()
    class ScrubFinished(val isForward: Boolean) : PlayerEvent()
    class OverlayUpdated(val trickPlay: Boolean, val showSkipIntro: Boolean, val showSkipCredits: Boolean) : PlayerEvent()
    object ControlsShown : PlayerEvent()
    object ControlsHidden : PlayerEvent()
    /**
     * Unlike PlayerFailed, this accepts any Throwable.
     */
    class PlaybackError(val exception: Throwable) : PlayerEvent()
    class AudioTrackSelected(val trackId: String) : PlayerEvent()
    class SubtitleSelected(val trackId: String) : PlayerEvent()
    class PlaybackRequested(val assetId: String) : PlayerEvent()
    class StreamReady(val playbackInfo: NativePlayerPlaybackInfo) : PlayerEvent()
    class ErrorShown(val type: Labeled, val errorName: String) : PlayerEvent()
}
