package dk.torletro.mediaplayer.exoplayer.utils

import androidx.media3.common.PlaybackException
import unnamed.CrashReporter2

/**
 * Collects what ExoPlayerCore reports about one playback: internal errors are logged as they come,
 * dropped-frame and audio-underrun events are counted until the playback is reset, and the last
 * error code is kept for the developer debug overlay.
 */
class ExoPlayerErrorsLogger {

    /**
     * Error code name of the last player error, shown in the debug overlay; null after a reset.
     */
    var latestPlayerError: String? = null
        private set

    private var droppedFramesEvents = 0

    private var audioUnderrunEvents = 0

    fun registerErrorForDebugInfo(errorCodeName: String) {
        latestPlayerError = errorCodeName
    }

    fun resetLatestPlayerError() {
        latestPlayerError = null
    }

    fun onVideoDroppedFramesEvent() {
        droppedFramesEvents++
    }

    fun onAudioUnderrunEvent() {
        audioUnderrunEvents++
    }

    fun logInternalPlaybackError(source: String, positionMs: Long, durationMs: Long, error: Exception) {
        CrashReporter2.info("ExoPlayer $source at $positionMs of $durationMs ms: $error")
    }

    fun logError(error: PlaybackException, streamUrl: String) {
        CrashReporter2.error(IllegalStateException("Player error: ${error.errorCodeName} for stream: $streamUrl", error))
    }

    /**
     * Logs the counted quality events of the playback that ends, then starts counting anew.
     */
    fun checkAndLogPlaybackQuality(streamUrl: String) {
        if (droppedFramesEvents > 0 || audioUnderrunEvents > 0) {
            CrashReporter2.info("Playback quality for $streamUrl: dropped frames events: $droppedFramesEvents, audio underruns: $audioUnderrunEvents")
        }
        droppedFramesEvents = 0
        audioUnderrunEvents = 0
    }
}
