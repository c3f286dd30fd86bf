/*
 * Connects an ExoPlayerCore to one listener callback. States the core reports arrive in
 * handleCoreEvents, which turns each into PlayerEvent calls, and track selection and periodic
 * progress reports use the same listener. loadPlaybackInfo takes new content: it stores the info
 * and its start and end dates, then either seeks within the loaded item list or rebuilds the
 * player from the stream URL. It also restarts a main-thread loop that calls emitProgress every
 * 500 ms.
 */
package dk.torletro.mediaplayer.exoplayer

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.dash.manifest.DashManifest
import dk.torletro.mediaplayer.exoplayer.utils.ExoPlayerErrorsLogger
import dk.torletro.mediaplayer.playerinfo.PlaybackInfoUtil
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import unnamed.AgamaTracker
import unnamed.CatalogRepository
import unnamed.FeatureStore
import unnamed.JobHolder
import unnamed.MediaTrack
import unnamed.PlaybackAnalytics
import unnamed.PlayerConfigFactory
import unnamed.selectSubtitleTrack

class ExoPlayerController(
    val context: Context,
    val errorReporter: AgamaTracker,
    contentManager: CatalogRepository,
    featureStore: FeatureStore
) {
    val playbackConfigurator = PlayerConfigFactory(context, contentManager, featureStore)
    val analytics = PlaybackAnalytics(context)
    val errorsLogger = ExoPlayerErrorsLogger()
    var core = ExoPlayerCore(
        context = context,
        playbackConfigurator = playbackConfigurator,
        errorsLogger = errorsLogger,
        errorReporter = errorReporter,
        eventCallback = this::handleCoreEvents
    )

    val progressJobHolder = JobHolder()
    private var progressJob by progressJobHolder

    /**
     * All three stay null until the first loadPlaybackInfo and are then replaced together;
     * startTime and endTime are the info's start and end dates, which are passed to
     * resolvePlaybackDuration.
     */
    private var playbackInfo: NativePlayerPlaybackInfo? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    var listener: ((PlayerEvent) -> Unit)? = null

    /**
     * The last state the core reported. A core built outside this class reports here, so its
     * states reach the listener too.
     */
    var playerState: PlayerState = PlayerState.Idle
        set(value) {
            field = value
            handleCoreEvents(value)
        }

    /**
     * Maps each state to zero or more listener events in a fixed order. Ready is reported as
     * Finished and Ended as Skipped, and Buffering and Idle produce an event only while
     * core.playing is true.
     */
    internal fun handleCoreEvents(state: PlayerState) {
        when (state) {
            is PlayerState.Buffering -> {
                if (core.playing) listener?.invoke(PlayerEvent.Skipped)
            }
            is PlayerState.Ready -> listener?.invoke(PlayerEvent.Finished)
            is PlayerState.Idle -> {
                if (core.playing) listener?.invoke(PlayerEvent.PlayWhenReadyChanged(true))
            }
            is PlayerState.Failed -> listener?.invoke(PlayerEvent.PlayerFailed(state.exception))
            is PlayerState.Seeked -> {
                // The !! throws if no info has been loaded; loadPlaybackInfo stores it before
                // raising Seeked. The resolved duration's millis are sent as the new position.
                val duration = PlaybackInfoUtil.resolvePlaybackDuration(
                    playbackInfo!!.commonPlaybackInfo,
                    startTime,
                    endTime,
                    core.player.duration,
                )
                listener?.invoke(PlayerEvent.PositionChanged(duration.millis))
            }
            is PlayerState.ItemIndex -> listener?.invoke(PlayerEvent.ItemChanged(state.index))
            is PlayerState.Playing -> {
                listener?.invoke(PlayerEvent.PlayWhenReadyChanged(false))
                listener?.invoke(PlayerEvent.Seeking)
                // Text-track presence fills the playing slot and multiple-audio presence fills the
                // loading slot, here and in FlagsChanged below.
                listener?.invoke(
                    PlayerEvent.PlayingChanged(
                        core.hasTextTracks(),
                        core.hasMultipleAudioTracks()
                    )
                )
            }
            is PlayerState.Paused -> {
                listener?.invoke(PlayerEvent.PlayWhenReadyChanged(false))
                listener?.invoke(PlayerEvent.Seeking)
                if (!core.playing) {
                    listener?.invoke(PlayerEvent.DurationChanged(core.player.duration))
                }
                listener?.let { listener ->
                    // the duration is read here but not passed on
                    core.player.duration
                    listener.invoke(
                        PlayerEvent.FlagsChanged(
                            core.hasTextTracks(),
                            core.hasMultipleAudioTracks(),
                        )
                    )
                }
                // When the video format and its bitrate are known, the bitrate is sent as
                // ItemChanged's index; otherwise nothing is sent.
                core.player.videoFormat?.bitrate?.let { bitrate ->
                    listener?.invoke(PlayerEvent.ItemChanged(bitrate))
                }
            }
            is PlayerState.Ended -> listener?.invoke(PlayerEvent.Skipped)
        }
    }

    /**
     * Only the preferred audio language changes in the selector's current parameters, and the
     * track flags are read back at once for TracksUpdated.
     */
    fun setAudioLanguage(track: MediaTrack) {
        core.trackSelector.setParameters(
            core.trackSelector.parameters.buildUpon().setPreferredAudioLanguage(
                track.language
            )
        )
        listener?.invoke(
            PlayerEvent.TracksUpdated(
                audioEnabled = core.hasMultipleAudioTracks(),
                textEnabled = core.hasTextTracks()
            )
        )
    }

    fun selectTextTrack(track: MediaTrack) {
        core.trackSelector.selectSubtitleTrack(track.id)
        listener?.invoke(
            PlayerEvent.TracksUpdated(
                audioEnabled = core.hasMultipleAudioTracks(),
                textEnabled = core.hasTextTracks()
            )
        )
    }

    internal fun emitProgress() {
        // END_TIME in the stream URL is in seconds, so 3600 becomes 3,600,000 ms; with no info
        // loaded the limit is 0.
        val limit = playbackInfo?.let {
            TimeUnit.SECONDS.toMillis(
                PlaybackInfoUtil.parseTimeParameter(it.commonPlaybackInfo.streamUrl, PlaybackInfoUtil.ParameterKey.END_TIME)
            )
        } ?: 0L
        listener?.invoke(PlayerEvent.Progress(
            position = core.player.currentPosition,
            duration = core.player.duration,
            playing = core.shouldKeepScreenOn(),
            // A DASH manifest without a duration is a live stream: report wall clock time minus the live offset
            liveTime = core.player.currentManifest?.let { manifest ->
                if ((manifest as DashManifest).durationMs <= 0) DateTime().millis - 61.seconds.inWholeMilliseconds else core.player.currentPosition
            } ?: 0L,
            endTime = limit
        ))

        playbackInfo?.let {
            if (it.tvPlaybackInfo == null) {
                PlaybackInfoUtil.resolvePlaybackDuration(
                    it.commonPlaybackInfo,
                    startTime,
                    endTime,
                    core.player.duration
                )
            }
        }
    }

    /**
     * An itemIndex of -1 rebuilds the player around the new stream; any other value seeks to that
     * window in the current list.
     */
    fun loadPlaybackInfo(itemIndex: Int, playbackInformationData: NativePlayerPlaybackInfo) {
        playbackInfo = playbackInformationData
        startTime = playbackInformationData.commonPlaybackInfo.startDate
        endTime = playbackInformationData.commonPlaybackInfo.endDate
        listener?.invoke(PlayerEvent.InfoUpdated)
        if (itemIndex != -1) {
            core.run {
                val windowIndex = defaultWindowIndex
                // Inside core.run these read the core's playbackInfo, which still holds the
                // previous item until it is replaced below; with no previous item, it is treated
                // as live.
                val previousUrl = playbackInfo?.commonPlaybackInfo?.streamUrl ?: ""
                val previousIsLive = playbackInfo?.let { ExoPlayerCore.isLiveTv(it) } ?: true
                playing = false
                playbackInfo = playbackInformationData
                defaultWindowIndex = itemIndex
                if (!wasReady) {
                    startPlayback(-1L)
                } else {
                    // Tracking stops before the seek and restarts after it with the new info. The
                    // Seeked callback then reaches handleCoreEvents, which sends the new position.
                    val internalAnalytics = agamaTracker
                    internalAnalytics.stopTracking()
                    player.seekToDefaultPosition(itemIndex)

                    internalAnalytics.startTracking(player, playbackInformationData.commonPlaybackInfo)
                    eventCallback(PlayerState.Seeked)

                    // If the window changed, the item left behind is rebuilt from the previous URL
                    // and live flag and put back at its old index.
                    if (windowIndex != itemIndex) {
                        val itemBeforeSeek = core.createMediaSource2(previousUrl, previousIsLive)
                        player.removeMediaItem(windowIndex)
                        player.addMediaSource(windowIndex, itemBeforeSeek)
                    }
                }
            }
        } else {
            // The player, last error and item list are cleared and the window is reset to 0. DRM
            // is then configured from the token and client DRM id before the media source is set.
            core.resetPlayer()
            core.errorsLogger.resetLatestPlayerError()
            core.player.clearMediaItems()
            core.defaultWindowIndex = 0
            core.playbackInfo = playbackInformationData
            core.configureDrm(
                playbackInformationData.commonPlaybackInfo.token,
                playbackInformationData.commonPlaybackInfo.clientDrmId
            )
            core.player.run {
                setMediaSource(
                    core.createMediaSource2(
                        playbackInformationData.commonPlaybackInfo.streamUrl,
                        ExoPlayerCore.isLiveTv(playbackInformationData)
                    )
                )
                repeatMode = Player.REPEAT_MODE_OFF
            }

            core.startPlayback(-1L)
        }

        // Cancelling first keeps reloads from stacking tickers. The first tick comes 500 ms after
        // the load, and the loop runs on the main dispatcher until it is cancelled.
        progressJob.cancel()
        progressJob = GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            while (true) {
                emitProgress()
                delay(500L)
            }
        }
    }
}
