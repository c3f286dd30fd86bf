/*
 * Wraps a Media3 ExoPlayer for DASH playback with optional Widevine DRM, and turns player and
 * analytics callbacks into PlayerState values sent through eventCallback. A typical run is:
 * configureDrm builds a session manager, createMediaSource2 builds a DASH source that uses it,
 * playbackInfo is assigned, and startPlayback prepares the player and chooses the first seek.
 * resetPlayer stops playback and clears the per-playback flags, and releasePlayer ends the
 * instance. The flags playing, wasReady, firstFrameRendered and startOverPending tie the callbacks
 * together, and start-over seeks wait until a load completes with a known duration. A player error
 * is either reported as Failed or, for live TV or decoding failures after the stream was ready,
 * handled by resetting and restarting the stream.
 */
package dk.torletro.mediaplayer.exoplayer

import android.content.Context
import android.net.Uri
import android.view.SurfaceView
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.ui.SubtitleView
import dk.soltanex.features.domain.CommonFeatureConfig
import dk.torletro.mediaplayer.exoplayer.utils.ExoPlayerErrorsLogger
import dk.torletro.mediaplayer.playerinfo.MediaType
import dk.torletro.mediaplayer.playerinfo.common.NativePlayerPlaybackInfo
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AgamaTracker
import unnamed.CrashReporter2
import unnamed.CustomMediaCodecSelector
import unnamed.DeviceClass
import unnamed.JobHolder
import unnamed.PlayerConfigFactory
import unnamed.selectSubtitleTrack
import unnamed.toPlayerTrackItem

/**
 * Registers itself as both Player.Listener and AnalyticsListener on the player it builds, so every
 * callback below runs against that single exoPlayer.
 */
class ExoPlayerCore(
    context: Context,
    playbackConfigurator: PlayerConfigFactory,
    errorsLogger: ExoPlayerErrorsLogger,
    errorReporter: AgamaTracker,
    val eventCallback: (PlayerState) -> Unit
) : Player.Listener, AnalyticsListener {

    /**
     * Supplies the context, device class, track selector, HTTP factory, load control and feature
     * values; its mediaDrm property is created lazily by configureDrm and cleared by
     * onPlayerError.
     */
    private val exoPlayerTools = playbackConfigurator

    val errorsLogger = errorsLogger

    val agamaTracker = errorReporter

    /**
     * Set true on STATE_READY and false on STATE_ENDED or resetPlayer.
     */
    var playing = false

    var subtitleView: SubtitleView? = null

    var surfaceView: SurfaceView? = null

    lateinit var playbackInfo: NativePlayerPlaybackInfo

    private var startOverPending = false

    private var startOverPositionMs = 0L

    /**
     * Becomes true at the first STATE_READY after a reset; onPlayerError only tries recovery when
     * it is true.
     */
    var wasReady = false

    private var firstFrameRendered = false

    private var drmSessionManager: DefaultDrmSessionManager? = null

    /**
     * Starts at construction time, so an error within recoveryWindowMs of creating the core is
     * reported rather than recovered.
     */
    private var lastRecoveryTimeMs = System.currentTimeMillis()

    var defaultWindowIndex = -1

    /**
     * Holds the delayed start-over seek so that resetPlayer can cancel it.
     */
    private var initialSeekJob: Job by JobHolder()

    val trackSelector: DefaultTrackSelector

    private val httpDataSourceFactory: OkHttpDataSource.Factory

    private val dashMediaSourceFactory: DashMediaSource.Factory

    val exoPlayer: ExoPlayer

    val player: ExoPlayer
        get() = exoPlayer

    init {

        val renderersFactory = DefaultRenderersFactory(exoPlayerTools.context)

        // Decoders use asynchronous queueing and fall back to another decoder when one fails to
        // initialise.
        renderersFactory.setExtensionRendererMode(1)
        renderersFactory.experimentalSetMediaCodecAsyncCryptoFlagEnabled(true)
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
        renderersFactory.setEnableDecoderFallback(true)

        // Only this device class routes codec choice through CustomMediaCodecSelector.
        if (exoPlayerTools.deviceTypeProvider.getDeviceClass() == DeviceClass.Tv.CustomCodec) {
            renderersFactory.setMediaCodecSelector(CustomMediaCodecSelector())
        }

        this.trackSelector = exoPlayerTools.createTrackSelector()

        this.httpDataSourceFactory = exoPlayerTools.createHttpDataSourceFactory()
        // One OkHttp factory serves the manifest, the media chunks and, in configureDrm, the
        // license requests.
        this.dashMediaSourceFactory = DashMediaSource.Factory(DefaultDashChunkSource.Factory(this.httpDataSourceFactory), this.httpDataSourceFactory)

        val audioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()

        // Passing true with the audio attributes makes the player handle audio focus itself.
        val builderExoPlayer = ExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(exoPlayerTools.getLoadControl()).setAudioAttributes(audioAttributes, true)

        val player = builderExoPlayer.build()
        player.addListener(this)
        player.addAnalyticsListener(this)

        this.exoPlayer = player

        this.exoPlayer.addListener(this)
        this.exoPlayer.addAnalyticsListener(this)

    }

    /**
     * The screen stays on only while media is ready and meant to play. Buffering or a pause lets
     * it turn off.
     */
    fun shouldKeepScreenOn() = exoPlayer.playbackState == Player.STATE_READY && exoPlayer.playWhenReady

    /**
     * Both onPlayWhenReadyChanged and onPlaybackStateChanged call this, so each state is paired
     * with the latest playWhenReady. For example, READY with false emits Paused, and ENDED emits
     * Ready.
     */
    fun handlePlaybackState(playbackState: Int, playWhenReady: Boolean) {

        CrashReporter2.info("ExoPlayer: playWhenReady: $playWhenReady - state: $playbackState")

        when (playbackState) {
            Player.STATE_IDLE -> {
                eventCallback.invoke(PlayerState.Idle)
            }

            Player.STATE_READY -> {
                if (playWhenReady) {
                    eventCallback.invoke(PlayerState.Playing)
                } else {
                    eventCallback.invoke(PlayerState.Paused)
                }

                // Track groups are known once the player is ready, so the subtitle view is hidden
                // here when there are no text groups.
                this.subtitleView?.visibility = if (!hasTextTracks()) View.GONE else View.VISIBLE

                this.wasReady = true
                this.playing = true
            }

            Player.STATE_BUFFERING -> {
                eventCallback.invoke(PlayerState.Buffering)
            }

            Player.STATE_ENDED -> {
                eventCallback.invoke(PlayerState.Ready)
                this.playing = false
            }
        }
        // Runs after every state change so that keepScreenOn follows shouldKeepScreenOn.
        this.surfaceView?.keepScreenOn = shouldKeepScreenOn()
    }

    /**
     * Needs playbackInfo to be assigned first. playWhenReady is set before prepare so that
     * autoStart decides whether playback starts as soon as the player is ready.
     */
    fun startPlayback(seekTime: Long) {

        CrashReporter2.info("PLAY: ${this.playbackInfo.commonPlaybackInfo.streamUrl}")

        this.agamaTracker.startTracking(exoPlayer, this.playbackInfo.commonPlaybackInfo)

        exoPlayer.playWhenReady = this.playbackInfo.commonPlaybackInfo.autoStart
        exoPlayer.prepare()

        // A seekTime of -1 means "no explicit position". The order of the checks is: an explicit
        // seek, then the live default position, then a deferred start-over seek, then the last
        // bookmark.
        if (seekTime != -1L) {
            seekToPosition(seekTime)
        } else if (isLiveTv(this.playbackInfo)) {
            exoPlayer.seekToDefaultPosition(this.defaultWindowIndex)
        } else if (this.playbackInfo.commonPlaybackInfo.assetType == MediaType.START_OVER) {
            this.startOverPending = true
            this.startOverPositionMs = this.playbackInfo.commonPlaybackInfo.lastBookmark
        } else {
            seekToPosition(this.playbackInfo.commonPlaybackInfo.lastBookmark)
        }

    }

    fun resetPlayer() {

        // Cancels a pending start-over seek so that it cannot land on the next stream.
        initialSeekJob?.cancel()

        this.playing = false
        this.firstFrameRendered = false
        this.wasReady = false
        this.startOverPending = false

        // Stopping keeps the player instance, so startPlayback can prepare it again. Only
        // releasePlayer ends it.
        exoPlayer.stop()

        this.agamaTracker.stopTracking()

        // Playback quality is logged only if a stream was ever assigned.
        if (::playbackInfo.isInitialized) {
            this.errorsLogger.checkAndLogPlaybackQuality(this.playbackInfo.commonPlaybackInfo.streamUrl)
        }

    }

    fun releasePlayer() {
        exoPlayer.release()
    }

    fun seekToPosition(seekToPositionMs: Long) {

        // Reports the failure and returns without seeking when no stream has been assigned.
        if (!::playbackInfo.isInitialized) {
            CrashReporter2.failWith("Seek not possible as Playbackinfo is not initialized")
            return
        }

        // Round down to a whole two-second step
        var seekTimeMs = seekToPositionMs - (seekToPositionMs % 2000)
        val isStartOver = this.playbackInfo.commonPlaybackInfo.assetType == MediaType.START_OVER

        // Start-over seeks stay at least seekTimeoutMs away from the end of the stream
        if (isStartOver && exoPlayer.duration > 0L
                && (seekTimeMs > exoPlayer.duration - seekTimeoutMs)) {
            seekTimeMs = max(0L, exoPlayer.duration - seekTimeoutMs)
        }

        exoPlayer.seekTo(seekTimeMs)

    }

    /**
     * Builds the DRM session manager that later media sources use. If the MediaDrm framework
     * cannot be created, the manager is null and sources are built without DRM.
     */
    fun configureDrm(drmToken: String, clientDrmId: String) {

        val drmSchemeUUID: UUID = C.WIDEVINE_UUID

        this.exoPlayerTools.featureProvider.getValue(CommonFeatureConfig.TestLicenseServer)

        // The MediaDrm instance is created once and reused until onPlayerError clears it.
        if (this.exoPlayerTools.mediaDrm == null) {
            try {
                this.exoPlayerTools.mediaDrm = FrameworkMediaDrm.newInstance(drmSchemeUUID)
            } catch (e: UnsupportedDrmException) {
                CrashReporter2.error(IllegalStateException("Cannot instantiate DRM framework: $e"))
            }
        }

        val drmSessionManager: DefaultDrmSessionManager? = if (this.exoPlayerTools.mediaDrm != null) {
            val url = "https://drm-license.example/widevine/license.proxy"
            // A non-empty token forces this license URL over any URL given by the content. Every
            // key request carries the token and the device id as headers.
            val httpDrmCallBack = HttpMediaDrmCallback(url, drmToken.isNotEmpty(), this.httpDataSourceFactory)
            httpDrmCallBack.setKeyRequestProperty("token", drmToken)
            httpDrmCallBack.setKeyRequestProperty("deviceId", clientDrmId)

            val multiSession = true

            // License loads use a load error policy with a minimum retry count of one, and
            // multi-session lets separate keys use separate sessions.
            DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(drmSchemeUUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(1))
                .setMultiSession(multiSession)
                .build(httpDrmCallBack)
        } else {
            null
        }

        this.drmSessionManager = drmSessionManager

    }

    /**
     * Live items ask the player to stay about one second behind the live edge. Other items use
     * default settings.
     */
    fun createMediaSource2(mediaUrl: String, isLiveStream: Boolean): MediaSource {

        val mediaItem = if (isLiveStream) MediaItem.Builder().setUri(Uri.parse(mediaUrl)).setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(1000L).build()).build() else MediaItem.fromUri(Uri.parse(mediaUrl))

        val drmSessionManager = this.drmSessionManager

        if (drmSessionManager != null) {
            // The provider lambda captures the manager that is current when this call runs. It is
            // set on the shared factory before the source is created.
            this.dashMediaSourceFactory.setDrmSessionManagerProvider { drmSessionManager }
        }

        return this.dashMediaSourceFactory.createMediaSource(mediaItem)

    }

    /**
     * Audio groups with the same name count once. For example, two groups both named "English"
     * give false, and "English" plus "Danish" give true.
     */
    fun hasMultipleAudioTracks(): Boolean {
        val audioTracks = exoPlayer.currentTracks.groups
            .filter { group -> group.type == C.TRACK_TYPE_AUDIO }
            .mapIndexed { index, group -> group.toPlayerTrackItem(index) }

        val distinctTracks = audioTracks.distinctBy { track -> track.name }
        return distinctTracks.size > 1
    }

    fun hasTextTracks(): Boolean {
        val groups: List<Tracks.Group> = exoPlayer.currentTracks.groups

        return groups.any { group -> group.type == C.TRACK_TYPE_TEXT }
    }

    /**
     * Cues are pushed straight into the attached subtitle view. With no view attached, they are
     * dropped.
     */
    override fun onCues(cueGroup: CueGroup) {
        this.subtitleView?.setCues(cueGroup.cues)
    }

    /**
     * Emits Seeked only for the first rendered frame after a reset. Later frames and seeks do not
     * emit it again.
     */
    override fun onRenderedFirstFrame() {
        super<Player.Listener>.onRenderedFirstFrame()

        if (!this.firstFrameRendered) {
            this.firstFrameRendered = true
            eventCallback.invoke(PlayerState.Seeked)
        }

    }

    /**
     * Each codec, sink, DRM and frame error below is logged with the event position and the
     * current duration. Playback itself is left to the player.
     */
    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
        this.errorsLogger.logInternalPlaybackError("onVideoCodecError", eventTime.eventPlaybackPositionMs, exoPlayer.duration, videoCodecError)
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        super.onAudioSinkError(eventTime, audioSinkError)
        this.errorsLogger.logInternalPlaybackError("onAudioSinkError", eventTime.eventPlaybackPositionMs, exoPlayer.duration, audioSinkError)
    }

    /**
     * The bitrate of the new video format is sent as ItemIndex. It is Format.NO_VALUE when the
     * stream does not declare one.
     */
    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation)
        CrashReporter2.info("Playback bitrate: ${format.bitrate}")
        eventCallback.invoke(PlayerState.ItemIndex(format.bitrate))
    }

    /**
     * Counts the event for quality statistics and also logs it as an internal error that includes
     * the dropped frame count.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs)
        this.errorsLogger.onVideoDroppedFramesEvent()
        this.errorsLogger.logInternalPlaybackError("onDroppedVideoFrames", eventTime.eventPlaybackPositionMs, exoPlayer.duration, IllegalStateException("Dropped video frames: $droppedFrames"))
    }

    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
        super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs)
        // Counts the underrun for quality statistics and also logs it as an internal error that
        // includes the buffer size in milliseconds.
        this.errorsLogger.onAudioUnderrunEvent()
        this.errorsLogger.logInternalPlaybackError("onAudioUnderrun", eventTime.eventPlaybackPositionMs, exoPlayer.duration, IllegalStateException("Underrun ms: $bufferSizeMs"))
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        super.onAudioCodecError(eventTime, audioCodecError)
        this.errorsLogger.logInternalPlaybackError("onAudioCodecError", eventTime.eventPlaybackPositionMs, exoPlayer.duration, audioCodecError)
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        super.onDrmSessionManagerError(eventTime, error)
        this.errorsLogger.logInternalPlaybackError("onDrmSessionManagerError", eventTime.eventPlaybackPositionMs, exoPlayer.duration, error)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        handlePlaybackState(exoPlayer.playbackState, playWhenReady)
    }

    override fun onPlaybackStateChanged(state: Int) {
        handlePlaybackState(state, exoPlayer.playWhenReady)
    }

    /**
     * Errors that arrive before any stream is assigned are ignored.
     */
    override fun onPlayerError(error: PlaybackException) {

        if (!::playbackInfo.isInitialized) return

        this.errorsLogger.registerErrorForDebugInfo(error.errorCodeName)

        val isDecodingFailed = error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED
        // Clears the shared MediaDrm so that the next configureDrm creates a new one.
        this.exoPlayerTools.mediaDrm = null
        val notLiveTV = !isLiveTv(this.playbackInfo)
        val noFallback = !isDecodingFailed

        // The error is reported as Failed when the stream is not live TV and decoding did not
        // fail, or when the stream never reached READY, or when the last recovery was within 2,000
        // ms. Any other error leads to a restart.
        if ((notLiveTV && noFallback) || !this.wasReady || System.currentTimeMillis() - this.lastRecoveryTimeMs <= recoveryWindowMs) {

            this.errorsLogger.logError(error, this.playbackInfo.commonPlaybackInfo.streamUrl)

            exoPlayer.playerError?.let { exoPlaybackException ->
                val event = PlayerState.Failed(exoPlaybackException)
                eventCallback.invoke(event)
            }

            return
        }

        // resetPlayer clears wasReady, so another recovery needs the stream to reach READY again.
        resetPlayer()
        this.lastRecoveryTimeMs = System.currentTimeMillis()

        CrashReporter2.info("Recovering from player error: ${error.errorCodeName} for stream: ${this.playbackInfo.commonPlaybackInfo.streamUrl}")

        // Live TV restarts at the default live position. Other content restarts at the buffered
        // position, rounded by seekToPosition.
        if (isLiveTv(this.playbackInfo)) {
            startPlayback(-1L)
        } else {
            startPlayback(exoPlayer.bufferedPosition)
        }

    }

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)

        // When a subtitle load fails, selectSubtitleTrack changes the text selection before the
        // error is logged.
        if (mediaLoadData.trackType == C.TRACK_TYPE_TEXT) {
            this.trackSelector.selectSubtitleTrack(-42)
        }

        this.errorsLogger.logInternalPlaybackError("onLoadError, url: ${loadEventInfo.uri}", eventTime.eventPlaybackPositionMs, exoPlayer.duration, error)

    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)

        // Waits for a load that leaves the duration known, so that the start-over clamp in
        // seekToPosition has a real end. The flag is cleared first, so the seek runs only once.
        if (startOverPending && exoPlayer.duration > 0L) {

            startOverPending = false

            // The seek runs on the main thread after a 200 ms delay, and its job is stored so that
            // resetPlayer can cancel it.
            val job = GlobalScope.launch(Dispatchers.Main) {

                // Short pause before applying the pending start-over seek
                delay(200L)

                seekToPosition(startOverPositionMs)

            }

            initialSeekJob = job

        }

    }

    companion object {

        /**
         * 61,000 ms, the smallest distance a start-over seek may keep from the end of the stream.
         */
        val seekTimeoutMs = TimeUnit.SECONDS.toMillis(61L)

        /**
         * 2,000 ms, the window after construction or a recovery in which errors are reported
         * instead of recovered.
         */
        val recoveryWindowMs = TimeUnit.SECONDS.toMillis(2L)

        fun isLiveTv(playbackInfo: NativePlayerPlaybackInfo): Boolean {
            return playbackInfo.commonPlaybackInfo.assetType == MediaType.LIVE_TV
        }

    }

}
