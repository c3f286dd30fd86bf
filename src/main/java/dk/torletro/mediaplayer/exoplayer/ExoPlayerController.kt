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
import unnamed.ContentManager
import unnamed.FeatureStore
import unnamed.JobHolder
import unnamed.MediaTrack
import unnamed.PlaybackAnalytics
import unnamed.PlaybackConfigurator
import unnamed.applyTextTrack

/**
 * Bridges ExoPlayerCore to a single listener: track changes, loading and a progress poll all
 * report through PlayerEvent.
 */
class ExoPlayerController(
    private val context: Context,
    private val errorReporter: AgamaTracker,
    contentManager: ContentManager,
    featureStore: FeatureStore
) {
    private val playbackConfigurator = PlaybackConfigurator(context, contentManager, featureStore)
    private val analytics = PlaybackAnalytics(context)
    private val errorsLogger = ExoPlayerErrorsLogger()
    private val core = ExoPlayerCore(
        context = context,
        playbackConfigurator = playbackConfigurator,
        errorsLogger = errorsLogger,
        errorReporter = errorReporter,
        eventCallback = this::handleCoreEvents
    )

    private val progressJobHolder = JobHolder()
    private var progressJob by progressJobHolder

    private var playbackInfo: NativePlayerPlaybackInfo? = null
    private var startTime: Long? = null
    private var endTime: Long? = null
    var listener: ((PlayerEvent) -> Unit)? = null

    private fun handleCoreEvents(state: PlayerState) {
    }

    fun setAudioLanguage(track: MediaTrack) {
        // buildUpon keeps every other track-selection parameter and replaces only the preferred
        // audio language.
        core.trackSelector.setParameters(
            core.trackSelector.parameters.buildUpon().setPreferredAudioLanguage(
                track.language
            )
        )
        // Track availability is read again after the change so the UI can show or hide its audio
        // and subtitle controls.
        listener?.invoke(
            PlayerEvent.TracksUpdated(
                audioEnabled = core.hasMultipleAudioTracks(),
                textEnabled = core.hasTextTracks()
            )
        )
    }

    fun selectTextTrack(track: MediaTrack) {
        core.trackSelector.applyTextTrack(track.id)
        listener?.invoke(
            PlayerEvent.TracksUpdated(
                audioEnabled = core.hasMultipleAudioTracks(),
                textEnabled = core.hasTextTracks()
            )
        )
    }

    private fun emitProgress() {
        // END_TIME from the stream URL is in seconds and is reported in milliseconds, so 3600
        // becomes 3_600_000. It is 0 when no playback info has been loaded.
        val limit = playbackInfo?.let {
            TimeUnit.SECONDS.toMillis(
                PlaybackInfoUtil.parseTimeParameter(it.commonPlaybackInfo.url, PlaybackInfoUtil.ParameterKey.END_TIME)
            )
        } ?: 0L
        // liveTime is 0 until the player has a manifest.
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
     * An itemIndex of -1 rebuilds the player from this info alone. Any other index switches to
     * that item in the playlist already loaded.
     */
    fun loadPlaybackInfo(itemIndex: Int, playbackInformationData: NativePlayerPlaybackInfo) {
        playbackInfo = playbackInformationData
        startTime = playbackInformationData.commonPlaybackInfo.startTime
        endTime = playbackInformationData.commonPlaybackInfo.endTime
        listener?.invoke(PlayerEvent.InfoUpdated)
        if (itemIndex != -1) {
            core.run {
                // These are read inside core.run, so they are the core's current index and URL.
                // They are captured before being overwritten below, so the item being left can be
                // rebuilt.
                val windowIndex = defaultWindowIndex
                val previousUrl = playbackInfo?.commonPlaybackInfo?.url ?: ""
                playing = false
                playbackInfo = playbackInformationData
                defaultWindowIndex = itemIndex
                // A player that never became ready is simply started. Otherwise it seeks within
                // the items it already holds.
                if (!wasReady) {
                    startPlayback(-1L)
                } else {
                    val internalAnalytics = agamaTracker
                    // The analytics session is closed before the seek and reopened with the new
                    // item's info, so each session covers only one item.
                    internalAnalytics.stopSession()
                    player.seekToDefaultPosition(itemIndex)

                    internalAnalytics.startSession(player, playbackInformationData.commonPlaybackInfo)
                    eventCallback(PlayerState.Seeked)

                    // The item being left is removed and a new source from its URL is inserted at
                    // the same index, so playlist order is unchanged.
                    if (windowIndex != itemIndex) {
                        val itemBeforeSeek = core.createMediaSource2(previousUrl, true)
                        player.removeMediaItem(windowIndex)
                        player.addMediaSource(windowIndex, itemBeforeSeek)
                    }
                }
            }
        } else {
            // Clears the player, the last recorded error and the playlist before loading a single
            // fresh item at index 0.
            core.resetPlayer()
            core.errorsLogger.resetLatestPlayerError()
            core.player.clearMediaItems()
            core.defaultWindowIndex = 0
            core.playbackInfo = playbackInformationData
            // DRM is configured from the same playback info before the media source is built and
            // set.
            core.configureDrm(
                playbackInformationData.commonPlaybackInfo.licenseUrl,
                playbackInformationData.commonPlaybackInfo.drmToken
            )
            core.player.run {
                setMediaSource(
                    core.createMediaSource2(
                        playbackInformationData.commonPlaybackInfo.url,
                        ExoPlayerCore.isLiveTv(playbackInformationData)
                    )
                )
                repeatMode = Player.REPEAT_MODE_OFF
            }

            core.startPlayback(-1L)
        }

        // Only one progress loop runs at a time. Each load cancels the previous one and starts a
        // new one on the main thread, ticking every 500 ms after an initial 500 ms wait.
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
