/*
 * Drives Nielsen session reporting from the main player's state events. track() passes each
 * PlayerState to handlePlayerEvent under the tracker's lock. A Prepared event for live TV,
 * archive, start-over or recording content with a non-blank subBrandId opens a session with play
 * and loadMetadata, then starts a coroutine that reports progress every 900 ms. Info events
 * advance the stored progress, and stop-type events send one stop per phase. Loading and Closed
 * end the session. reportType records the last SDK phase so stopTracking sends the matching
 * stop/end calls, and the progress loop locks the same instance.
 */
package dk.torletro.tracking.nielsen

import dk.soltanex.nielsen.AndroidSdkNielsen
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.chromecast.ChromeCastPlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import dk.torletro.mediaplayer.playerinfo.common.PlaybackInformation
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import org.joda.time.DateTime
import unnamed.CrashReporter2
import unnamed.Logger3
import unnamed.MediaPlayerState
import unnamed.PlayerState
import unnamed.PlayerTime
import unnamed.PlayerType
import unnamed.TrackingEvent

class NielsenTracker(private val playerType: PlayerType, private val nielsenSdk: AndroidSdkNielsen?) : Logger3 {

    /**
     * END means no open session. START, PROGRESS and STOP record which SDK call was made last.
     */
    enum class ReportType {
        START,
        PROGRESS,
        STOP,
        END
    }

    /**
     * Holds the progress loop for the current session. It is cancelled in stopTracking before any
     * new session launches.
     */
    private var trackingJob: Job? = null
    /**
     * Set on Starting and read on the next Prepared to build the session metadata.
     */
    private var playbackInfo: PlaybackInformation.Data? = null
    private val progressIntervalMs = 900L

    /**
     * The defaults are isStop true, autoPlay false and isPlayerReady false, so no progress is sent
     * until a Ready state and a one-second Info step arrive.
     */
    data class NielsenState(
        val isTracking: Boolean = false,
        val isStop: Boolean = true,
        val autoPlay: Boolean = false,
        val isLive: Boolean = false,
        val isStartOver: Boolean = false,
        val isPlayerReady: Boolean = false,
        val progress: Long = 0
    )

    /**
     * Tracking status and progress, replaced together as one value
     */
    @Volatile
    private var state = NielsenState()


    /**
     * Starting at END makes stopTracking send nothing to the SDK before the first session.
     */
    private var reportType = ReportType.END

    /**
     * Only PlayerState events from the Main player are handled. Other players and event types are
     * ignored.
     */
    override fun track(trackerEvent: TrackingEvent) {
        when (trackerEvent) {
            is PlayerState -> {
                if (playerType is PlayerType.Main) {
                    synchronized(this) {
                        handlePlayerEvent(trackerEvent)
                    }
                }
            }
        }
    }

    // cancels the progress reporting and ends the current nielsen session
    fun stopTracking() {
        // A call from handlePlayerEvent runs under the lock, so after this cancel the loop's
        // isActive check stops it before any further report.
        trackingJob?.cancel()
        if (reportType != ReportType.END) {
            // After PROGRESS the SDK gets stop then end. After STOP only end is sent, because stop
            // already went out. After START nothing is sent, and reportType still becomes END.
            when (reportType) {
                ReportType.PROGRESS -> {
                    nielsenSdk?.stop()
                    nielsenSdk?.end()
                }
                ReportType.STOP -> nielsenSdk?.end()
                else -> {}
            }
            reportType = ReportType.END
        }
    }

    /**
     * Starting at -1 lets a first reported progress of 0 pass the greater-than check.
     */
    var lastReportedProgress = -1L

    /**
     * stores the autoplay state from the player and marks the player as ready
     */
    private fun handleReadyState(ready: PlayerState.Idle) {
        // Only a Ready media state counts. Its value becomes autoPlay and marks the player ready,
        // and any other state leaves the state unchanged.
        when (val value = ready.mediaState) {
            is MediaPlayerState.Ready -> {
                state = state.copy(autoPlay = value.value, isPlayerReady = true)
            }
            else -> {}
        }
    }

    /**
     * calculates the correct timeframe for nielsen reporting and gets the playback information required
     * for nielsen services
     */
    private fun handlePlayerEvent(playerEvent: PlayerState) {
        // This block runs only during an open session. Playing, Completed and Stopped go to
        // sendStopReport, while Loading and Closed end the session and reset the state.
        if (state.isTracking) {
            when (playerEvent) {
                PlayerState.Playing -> {
                    sendStopReport()
                }

                PlayerState.Completed -> {
                    sendStopReport()
                }

                PlayerState.Stopped -> {
                    sendStopReport()
                }

                is PlayerState.Loading -> {
                    if (state.isTracking) {
                        stopTracking()
                        state = NielsenState()
                    }
                }

                PlayerState.Closed -> {
                    if (state.isTracking) {
                        stopTracking()
                        state = NielsenState()
                    }
                }

                else -> {}
            }
        }

        // This second dispatch runs for every event, whether or not a session is open.
        when (playerEvent) {
            is PlayerState.Starting -> {
                playbackInfo = playerEvent.playbackInfo
            }
            is PlayerState.Prepared -> {
                // A repeated Prepared while reportType is START is ignored. Otherwise any previous
                // session is ended before a new one may start.
                if (reportType != ReportType.START) {
                    stopTracking()

                    // The crash log at the end runs when playbackInfo is null or the prepared time
                    // is not positive. An ineligible media type or a blank subBrandId just leaves
                    // no session.
                    playbackInfo?.takeIf { playerEvent.time.seconds > 0 }?.let { playbackInfoData ->
                        val duration = (playerEvent.time.millis / 1000f).roundToLong() - 2
                        // An AssertionError from an unsupported playback info type propagates out
                        // of track.
                        val commonPlaybackInfo = when (playbackInfoData) {
                            is NativePlayerPlaybackInfo -> playbackInfoData.commonPlaybackInfo
                            is ChromeCastPlayerPlaybackInfo -> playbackInfoData.commonPlaybackInfo
                            else -> throw AssertionError("Unexpected playback info")
                        }
                        val mediaType = commonPlaybackInfo.assetType
                        if (mediaType == MediaType.LIVE_TV ||
                            mediaType == MediaType.ARCHIVE ||
                            mediaType == MediaType.START_OVER ||
                            mediaType == MediaType.RECORDING) {
                            commonPlaybackInfo.subBrandId?.let { sendEvent ->
                                if (sendEvent.isNotBlank()) {
                                    val isLive = commonPlaybackInfo.assetType == MediaType.LIVE_TV
                                    // The fresh state sets autoPlay and isPlayerReady back to
                                    // false, so progress waits for a later Idle or Resumed Ready
                                    // event.
                                    state = NielsenState(
                                        isTracking = true,
                                        isLive = isLive,
                                        isStartOver = commonPlaybackInfo.assetType == MediaType.START_OVER
                                    )
                                    reportType = ReportType.START
                                    nielsenSdk?.play(commonPlaybackInfo.channelName)
                                    // A null episode name falls back to the asset name, a null
                                    // start date becomes Date(0), and a null station id becomes an
                                    // empty string.
                                    nielsenSdk?.loadMetadata(
                                        commonPlaybackInfo.assetId, // Asset Id
                                        commonPlaybackInfo.assetName, // Asset Name
                                        commonPlaybackInfo.episodeName ?: commonPlaybackInfo.assetName,
                                        duration,
                                        Date(commonPlaybackInfo.startDate ?: 0),
                                        commonPlaybackInfo.subBrandId ?: "",
                                        commonPlaybackInfo.stationId ?: "",
                                        isLive
                                    )
                                    lastReportedProgress = -1
                                    // This scope is tied to no lifecycle, so only stopTracking
                                    // cancels the loop.
                                    trackingJob = CoroutineScope(Dispatchers.IO).launch {
                                        while (true) {
                                            synchronized(this@NielsenTracker) {
                                                // isActive is checked inside the lock, so a cancel
                                                // made while the lock was held stops the report.
                                                if (isActive) {
                                                    // The volatile state is read once, so every flag
                                                    // tested comes from one consistent value.
                                                    val currentState = state.copy() // Atomic read
                                                    if (currentState.isTracking && currentState.autoPlay && !currentState.isStop) {
                                                        // One less than the stored progress is sent, and
                                                        // only when it rises. A stored 120 reports 119 once,
                                                        // and later ticks skip until Info raises it.
                                                        val progress = currentState.progress - 1
                                                        if (progress > lastReportedProgress) {
                                                            lastReportedProgress = progress
                                                            reportType = ReportType.PROGRESS
                                                            nielsenSdk?.progress(progress)
                                                        }
                                                    } else {
                                                        // Resetting on pause lets the same progress value be
                                                        // reported again after playback resumes.
                                                        lastReportedProgress = -1 // Reset for next session
                                                    }
                                                }
                                            }
                                            delay(progressIntervalMs)
                                        }
                                    }
                                }
                            }
                        }
                    } ?: CrashReporter2.log("Nielsen tracking not started --> Playback Information is null")
                }
            }
            is PlayerState.Info -> {
                // Live streams that are not start-over use wall-clock epoch seconds. All others
                // use the player position.
                if (state.isTracking) {
                    // live streams that are not start-over take the progression from the system clock
                    val progressionValue = if (state.isLive && !state.isStartOver) {
                        PlayerTime(DateTime().millis, TimeUnit.MILLISECONDS).seconds
                    } else {
                        //in all other cases we use the player time
                        playerEvent.progress.seconds
                    }

                    // isStop clears only when the new value is exactly one more than the last.
                    // Going from 100 to 101 clears it, while a jump from 100 to 130 leaves it as
                    // it was until the next one-second step.
                    state = state.copy(
                        isStop = if (progressionValue != state.progress + 1) state.isStop else false,
                        progress = progressionValue
                    )
                }
            }
            is PlayerState.Buffering -> {
                // Only buffering below 100% with a ready player sends a stop. A report of 100% is
                // ignored.
                if (playerEvent.percent < 100 && state.isTracking && state.isPlayerReady) {
                    sendStopReport()
                }
            }
            is PlayerState.Resumed -> {
                // A resume counts as a Ready(true) state, so autoPlay is turned on and the player
                // is marked ready.
                handleReadyState(PlayerState.Idle(mediaState = MediaPlayerState.Ready(true)))
            }
            is PlayerState.Idle -> {
                handleReadyState(playerEvent)
            }
            else -> {}
        }
    }

    private fun sendStopReport() {
        // At most one stop goes out per phase. A later progress report sets PROGRESS again and
        // allows the next stop.
        if (reportType != ReportType.STOP && reportType != ReportType.END) {
            // reportType becomes STOP even when the SDK call below is skipped, so stopTracking
            // then sends only end.
            reportType = ReportType.STOP
            if (state.isPlayerReady && !state.isStop && state.autoPlay) {
                nielsenSdk?.stop()
                // Setting isStop pauses the progress loop until Info sees the next one-second
                // step.
                state = updateState {
                    copy(isStop = true)
                }
            }
        }
    }

    /**
     * Applies the block to the current state, stores the result and returns it.
     */
    private fun updateState(block: NielsenState.() -> NielsenState): NielsenState {
        state = state.block()
        return state
    }


}
