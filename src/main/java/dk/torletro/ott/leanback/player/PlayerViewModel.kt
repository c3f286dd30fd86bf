/*
 * Runs a TV player screen. It takes screen arguments or a channel package, sets the current asset,
 * fetches a stream URL, turns it into playback info, and publishes each result through observable
 * values the screen watches. Live channels first try the live TV repository's zapping streams and
 * fall back to the regular stream use case. Screen events come back through onPlayerEvent, which
 * sends them to analytics, watch-next, the binge countdown, scrubbing, start-over and navigation.
 * The asset, assetType, startOverEnabled, pendingAsset and channelLookupOk fields are shared
 * across these paths, so changing one changes how the next load or event is handled.
 */
package dk.torletro.ott.leanback.player

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.asset.model.data.Asset
import dk.soltanex.asset.model.data.AssetType
import dk.soltanex.asset.model.data.Duration
import dk.soltanex.asset.model.data.Image
import dk.soltanex.asset.model.data.LiveStatus
import dk.soltanex.common.drm.DeviceStatus
import dk.soltanex.streamurl.LiveTvMediaRepository
import dk.soltanex.streamurl.model.ScrubbingRule
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage
import dk.torletro.mediaplayer.WarnType
import dk.torletro.mediaplayer.exoplayer.PlayerEvent
import dk.torletro.ott.leanback.browse.watchnext.PlayerWatchNextUtil
import dk.torletro.ott.leanback.core.usecase.FetchContentUseCase
import dk.torletro.ott.leanback.player.binge.BingeNotFoundException
import dk.torletro.ott.leanback.player.delegates.ExceptionDelegate
import dk.torletro.ott.leanback.player.usecase.ContentBingeSearchUseCase
import dk.torletro.ott.leanback.player.usecase.FetchStreamUrlUseCase
import dk.torletro.ott.leanback.player.usecase.LoadRelatedChannelsUseCase
import dk.torletro.ott.leanback.player.usecase.UseCaseState
import dk.torletro.ott.leanback.player.usecase.ReportLiveTvPlaybackUseCase
import dk.torletro.ott.leanback.player.usecase.UpdateLiveContentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.BingeCountdownMapper
import unnamed.ConcurrencyMonitor
import unnamed.ContentDescription
import unnamed.IntentMapper
import unnamed.CrashReporter
import unnamed.DateTimeTextUseCase
import unnamed.Event
import unnamed.JobHolder
import unnamed.LiveProgress
import unnamed.ObservableValue
import unnamed.OverlayItemsState
import unnamed.OverlayItemsUseCase
import unnamed.MetadataInfo
import unnamed.PlaybackProgress
import unnamed.PlaybackReporter
import unnamed.PlaybackSession
import unnamed.PlaybackTimer
import unnamed.Logger3
import unnamed.PlayerAnalyticsEvent
import unnamed.PlayerConfigProvider
import unnamed.PlayerMessage
import unnamed.UserInfoProvider
import com.google.android.gms.cast.tv.CastReceiverContext
import unnamed.RestartInfo
import unnamed.ScrubbingController
import unnamed.SessionManager
import unnamed.Settings2
import unnamed.PlaybackInfoUseCase
import unnamed.StreamUrl
import unnamed.TitleUseCase
import unnamed.TrailerPlaybackUseCase
import unnamed.durationMs
import unnamed.isLive

/**
 * channelUseCase and loadAssetUseCase have the same type. The internal and public constructor
 * values (channelUseCase, exceptionDelegate, profileRepository, intentMapper) can be reached
 * directly from outside the class, and the rest only through its methods.
 */
class PlayerViewModel(
    internal val channelUseCase: FetchContentUseCase,
    private val fetchStreamUrlUseCase: FetchStreamUrlUseCase,
    private val reportLiveTvPlaybackUseCase: ReportLiveTvPlaybackUseCase,
    private val streamRequestUseCase: PlaybackInfoUseCase,
    private val contentBingeSearchUseCase: ContentBingeSearchUseCase,
    private val trailerPlaybackUseCase: TrailerPlaybackUseCase,
    private val loadAssetUseCase: FetchContentUseCase,
    private val updateLiveContentUseCase: UpdateLiveContentUseCase,
    private val dateTimeTextUseCase: DateTimeTextUseCase,
    private val bingeCountdownUseCase: BingeCountdownMapper,
    private val titleUseCase: TitleUseCase,
    private val overlayItemsUseCase: OverlayItemsUseCase,
    private val playerAnalytics: Logger3,
    private val scrubbingController: ScrubbingController,
    private val playbackSession: PlaybackSession,
    internal val exceptionDelegate: ExceptionDelegate,
    private val concurrencyMonitor: ConcurrencyMonitor,
    private val playbackReporter: PlaybackReporter,
    private val sessionManager: SessionManager,
    private val playerWatchNextUtil: PlayerWatchNextUtil,
    private val liveTvMediaRepository: LiveTvMediaRepository,
    internal val profileRepository: UserInfoProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    val intentMapper: IntentMapper,
    private val loadRelatedChannelsUseCase: LoadRelatedChannelsUseCase,
    private val fallbackRepository: Settings2,
) : ViewModel() {

    // fetchContent does nothing until this is set. onStreamReadyToPlay and
    // updateFromChannelPackage read it without a check, so initialize must run before either of
    // them.
    internal lateinit var screenArgs: PlayerScreenArgs
    // Stays at -1 until fetchContent copies screenArgs.playPositionMillis into it.
    internal var resumePosition = -1L
    // When true, isLiveAsset returns false even for a live programme. A start-over load therefore
    // skips the live content updater and the zapping path and fetches a regular stream.
    // playFromPosition sets this flag and updateFromChannelPackage clears it.
    internal var startOverEnabled: Boolean = false
    // Turns false when the live TV items fail to load or a channel id is missing from the
    // repository. Nothing here sets it back to true, so every later live fetch in this view model
    // uses the regular stream path.
    private var channelLookupOk = true

    // Replaced when a binge episode takes over, on each live content update and by
    // updateFromChannelPackage. Reading it before it is set throws, which is why several methods
    // check ::asset.isInitialized first.
    lateinit var asset: Asset
        internal set
    lateinit var assetType: AssetType
        internal set

    internal val assetOrNull: Asset? get() = if (::asset.isInitialized) asset else null

    // The next binge asset found by searchBingeContent, or null when there is none. It decides
    // whether NextEpisodeRequested does anything, whether PlaybackCompleted opens asset details or
    // closes the player, and the hasBingeContent value given to the countdown mapper.
    private var pendingAsset: Asset? = null

    // Each job is reassigned when its work restarts. fetchStreamUrlJob and concurrencyJob are
    // cancelled explicitly just before they are reassigned.
    internal var updateContentJob: Job by JobHolder()
    private var fetchStreamUrlJob: Job by JobHolder()
    private var loadRelatedChannelsJob: Job by JobHolder()
    private var updateLiveContentJob: Job by JobHolder()
    private var concurrencyJob: Job by JobHolder()

    // emitState writes here. The scrubbing controller's onPlayerCommand is wired to emitState in
    // init, so its commands arrive here too.
    private val updateStateEvents = ObservableValue<Event<PlayerCommand>>()

    /** The related channels under the player (the controls' channel row). */
    val rowsState = ObservableValue<Event<ChannelListState>>()

    // Holds a RestartInfo in two cases. A non-live asset asks for start-over (RestartInfo(true)),
    // or a stream becomes ready while start-over is on, which passes on autoStartPlay.
    private val ticketEvents = ObservableValue<RestartInfo>()

    // The session is also ended on PlaybackCompleted and SessionClosed, so end can run more than
    // once for a single session.
    override fun onCleared() {
        playbackSession.end()
    }

    // Both conditions must hold. For example, a programme with canStartOver false gives false even
    // when the rule is FULL.
    fun isScrubbingAllowed(): Boolean {
        return scrubbingController.scrubbingRule == ScrubbingRule.FULL && isStartOverAllowed()
    }

    // Seeks to the live edge's offset into the programme, in start-over mode. With the live edge
    // at 3,600,000 ms and the programme start at 3,000,000 ms, the seek is 600,000 ms. Missing
    // live progress gives 0 for both values, and a negative difference is clamped to 0. Because
    // isUserPositionChange is false, the reload has autoStartPlay false.
    fun seekToStartOver() {
        val liveProgress = liveTvState.get()?.content
        val liveEdgeTimeMs = liveProgress?.liveEdgeTimeMs ?: 0L
        val programStartMs = liveProgress?.programStartMs ?: 0L
        val seekToPositionMs = max(liveEdgeTimeMs - programStartMs, 0L)
        playFromPosition(seekToPositionMs, true, false)
    }

    // Returns true only for Ok, meaning the caller may go on playing. Both error cases pause
    // playback. Only the device-limit case shows an error message and posts MaxDevicesReached. A
    // generic error goes only to deviceErrors.
    fun handleDeviceStatus(deviceStatus: DeviceStatus): Boolean {
        return when (deviceStatus) {
            is DeviceStatus.ErrorMaxDevices -> {
                showError(
                    PlayerMessage(
                        type = WarnType.TRINITY,
                        errorName = "Device limit exceeded"
                    ))
                playerStateEvents.update(PlayerState.MaxDevicesReached(deviceStatus))
                deviceManagementEvent.update(Event(deviceStatus))
                emitState(PlayerCommand.Pause)
                false
            }
            is DeviceStatus.GenericError -> {
                deviceError.update(deviceStatus)
                emitState(PlayerCommand.Pause)
                false
            }
            is DeviceStatus.Ok -> {
                true
            }
        }
    }

    // The success value is itself a state. Success hands the URL to onStreamReadyToPlay as a
    // regular, non-zapping stream. MaxDevicesReached goes to handleDeviceStatus, and its Boolean
    // result is not used. A failure pauses and then shows the error mapped by exceptionDelegate.
    suspend fun fetchRegularStreamUrl(
        asset: Asset,
        assetType: AssetType,
        isStartOver: Boolean,
        playFrom: Long,
        autoStartPlay: Boolean,
    ) {
        fetchStreamUrlUseCase
            .execute(FetchStreamUrlUseCase.Params(asset, isStartOver))
            .onSuccess {
                when (it) {
                    is UseCaseState.Success -> onStreamReadyToPlay(
                        it.streamUrl,
                        asset,
                        assetType,
                        playFrom,
                        autoStartPlay,
                        false
                    )
                    is UseCaseState.MaxDevicesReached -> handleDeviceStatus(it.error)
                }
            }
            .onFailure { failure ->
                emitState(PlayerCommand.Pause)
                showError(exceptionDelegate.map(failure))
            }
    }

    // Loading is posted before any work starts. The previous fetch job is cancelled so only the
    // newest request keeps running. Any cancelled step, including the delayed live playback
    // report, stops at its next suspension point.
    fun fetchStreamUrl(
        asset: Asset,
        assetType: AssetType,
        isStartOver: Boolean,
        playFrom: Long,
        autoStartPlay: Boolean,
    ) {

        playerStateEvents.update(PlayerState.Loading)
        fetchStreamUrlJob.cancel()
        fetchStreamUrlJob = viewModelScope.launch {
            // Live channels use the zapping streams unless a channel lookup has failed before.
            if (!isLiveAsset() || !channelLookupOk) {
                fetchRegularStreamUrl(asset, assetType, isStartOver, playFrom, autoStartPlay)
                return@launch
            }
            // On success the zapping path is taken. On failure the live path is switched off for
            // good and the regular fetch runs with the caller's own arguments.
            liveTvMediaRepository.loadLiveTvMediaItems()
                .onSuccess {
                    fetchLiveTvZappingStreamUrl(asset, assetType)
                }
                .onFailure { failure ->
                    channelLookupOk = false
                    CrashReporter.log(IllegalStateException(failure.message))
                    fetchRegularStreamUrl(asset, assetType, isStartOver, playFrom, autoStartPlay)
                }
        }
    }

    // Checks device management (with false) before anything plays, and stops if the status is not
    // Ok. A channel id missing from the repository falls back to a regular fetch. That fallback
    // always starts from 0 with autoplay and no start-over, whatever the caller asked for. After
    // the stream is ready, device management is called again (with true) and its status is
    // handled.
    private suspend fun fetchLiveTvZappingStreamUrl(asset: Asset, assetType: AssetType) {
        if (!handleDeviceStatus(liveTvMediaRepository.handleDeviceManagement(false))) {
            return
        }
        val streamUrl = liveTvMediaRepository.getStreamUrl(asset.channelId.toString())
        if (streamUrl == null) {
            CrashReporter.log(IllegalStateException("Channel id not found in repo: ${asset.channelId}"))
            channelLookupOk = false
            fetchRegularStreamUrl(asset, assetType, false, 0L, true)
            return
        }
        onStreamReadyToPlay(streamUrl, asset, assetType, 0L, true, true)
        handleDeviceStatus(liveTvMediaRepository.handleDeviceManagement(true))
        // Waits 10,000 ms before reporting live playback. A newer fetchStreamUrl within that time
        // cancels this job, so zapping quickly through channels reports none of them.
        delay(TimeUnit.SECONDS.toMillis(10L))
        reportLiveTvPlaybackUseCase
            .execute(ReportLiveTvPlaybackUseCase.Params(asset))
            .onFailure { failure ->
                showError(exceptionDelegate.map(failure))
                emitState(PlayerCommand.Pause)
            }
    }

    val navigationEvents = ObservableValue<Event<PlayerNavigation>>()

    private val errorEvents = ObservableValue<Event<PlayerMessage>>()

    private val watchNextState = ObservableValue<Event<WatchNextEvent>>()

    // False when no asset is set yet, and false in start-over. For example, a live programme with
    // startOverEnabled true counts as not live, so PauseKeyPressed simply pauses it.
    fun isLiveAsset(): Boolean = ::asset.isInitialized && asset.isLive() && !startOverEnabled

    // Turned on with the remaining duration on SessionPlaybackStarted. Turned off on exit,
    // inactivity, trick play stop, playback end and onVideoMaxTimeReached.
    private val bingeCountdown = ObservableValue(PlaybackTimer())

    private val muted = ObservableValue<Event<Boolean>>(Event(false))

    // Computes the overlay items from the current start-over and scrubbing flags. The result goes
    // to channelListState, which channelList exposes. A failure from the use case is dropped and
    // the last overlay state stays.
    internal fun updateOverlayItems(
        asset: Asset,
        trickPlay: Boolean,
        showSkipIntro: Boolean,
        showSkipCredits: Boolean,
    ) {
        overlayItemsUseCase
            .compute(
                OverlayItemsUseCase.Params(
                    trickPlay,
                    showSkipIntro,
                    showSkipCredits,
                    isStartOverAllowed(),
                    asset,
                    startOverEnabled,
                    isScrubbingAllowed(),
                )
            )
            .onSuccess {
                channelListState.update(
                    Event(
                        OverlayItemsState(
                            if (playerConfigProvider.config().isRestricted) {
                                // In restricted mode only Record and Download are removed, and
                                // every other item keeps its order. The focused item is passed on
                                // unchanged, even if it was one of the removed items.
                                it.items.filterNot { item ->
                                    item == OverlayItem.Record || item == OverlayItem.Download
                                }
                            } else {
                                it.items
                            },
                            it.focusedItem,
                        )
                    )
                )
            }
    }

    private val overlayItems = ObservableValue<OverlayItemsState>()

    // Written by handleContentDescription and combined with progress in playerMetadata.
    private val contentDescription = ObservableValue<ContentDescription>()

    // In this class it is updated only when a binge next episode takes over.
    internal val currentAsset = ObservableValue<Asset>()

    private val liveTvState = ObservableValue<Event<LiveProgress>>()

    private val progressEvents = ObservableValue<Event<PlaybackProgress>>()

    // Stops the countdown before closing so no auto-play timer is left running behind the close.
    private fun showPlaybackEnded() {
        bingeCountdown.update(PlaybackTimer(false))
        navigationEvents.update(Event(PlayerNavigation.Close))
    }

    // Events that arrive before both asset and assetType are set are dropped completely, including
    // analytics. For the rest, analytics runs first, then the watch-next update, then the
    // per-event handling.
    fun onPlayerEvent(event: PlayerEvent) {
        if (::asset.isInitialized && ::assetType.isInitialized) {
            playerAnalytics.track(
                PlayerAnalyticsEvent(
                    playerEvent = event,
                    assetType = assetType,
                )
            )
            // This runs outside viewModelScope, so onCleared does not cancel it. It uses the asset
            // as it was when launched.
            val eventAsset = asset
            val eventAssetType = assetType
            val eventPendingAsset = pendingAsset
            GlobalScope.launch(Dispatchers.IO) {
                playerWatchNextUtil.onPlayerEvent(event, eventAsset, eventAssetType, eventPendingAsset)
            }
            when (event) {
                is PlayerEvent.ExitRequested -> showPlaybackEnded()
                is PlayerEvent.NextEpisodeRequested -> {
                    // Does nothing when no next asset is known. assetType stays as it was for the
                    // next asset. Resetting the shown flag lets the countdown appear again for the
                    // new episode. Once its stream is ready, loadContent's path runs a new binge
                    // search, which can fill pendingAsset again.
                    pendingAsset?.let { nextAsset ->
                        asset = nextAsset
                        pendingAsset = null
                        bingeCountdownUseCase.shown.set(false)
                        binge.update(Event(BingeState.Timer()))
                        loadContent(asset, assetType)
                        currentAsset.update(nextAsset)
                    }
                }
                is PlayerEvent.StreamRetryRequested -> {
                    // Retry navigation is posted first, then the stream is fetched again from 0
                    // with autoplay and no start-over.
                    emitNavigation(PlayerNavigation.Retry)
                    fetchStreamUrl(asset, assetType, false, 0, true)
                }
                is PlayerEvent.ChannelListRequested -> emitNavigation(PlayerNavigation.ChannelList(asset.channelId, screenArgs.channelIds))
                is PlayerEvent.StartOverRequested -> {
                    // A live programme reloads in start-over mode from 0 if its rights allow it,
                    // and otherwise shows a scrubbing-rights error. A non-live asset only posts
                    // RestartInfo(true) and leaves the restart to the screen.
                    if (asset.isLive()) {
                        if (isStartOverAllowed()) {
                            setStartOver(true)
                        } else {
                            showError(
                                PlayerMessage(
                                    type = WarnType.SCRUBBING_RIGHTS,
                                    errorName = "Start over not allowed",
                                    errorActionTextRes = dk.soltanex.epg.api.torletro.R.string.PlayerCannotStartOverTitle,
                                )
                            )
                        }
                    } else {
                        ticketEvents.update(RestartInfo(true))
                    }
                }
                is PlayerEvent.GoLiveRequested -> setStartOver(false)
                is PlayerEvent.InactivityDetected -> bingeCountdown.update(PlaybackTimer(false))
                is PlayerEvent.SessionPlaybackStarted -> {
                    // The concurrency monitor is cancelled and launched again, so each started
                    // session has one monitor. A live programme's countdown uses the asset's own
                    // duration, and other assets use the duration the player reports.
                    viewModelScope.launch { playbackReporter.reportPlaybackStarted(asset) }
                    concurrencyJob.cancel()
                    concurrencyJob = viewModelScope.launch { concurrencyMonitor.monitor(asset) }
                    val remainingVideoDurationMs = if (assetType == AssetType.LIVE_PROGRAM_ASSET) {
                        asset.durationMs()
                    } else {
                        event.durationMs
                    }
                    bingeCountdown.update(PlaybackTimer(true, remainingVideoDurationMs))
                }
                is PlayerEvent.Progress -> {
                    // The scrubbing controller sees every progress tick, but the binge mapping
                    // runs only on ticks with reportTicks. Show sets an auto-play timer with the
                    // time left, Hide resets the timer, and Idle leaves the binge state as it is.
                    scrubbingController.onProgress(event, asset)
                    if (event.reportTicks) {
                        // hasBingeContent is false whenever pendingAsset is null, so without a
                        // next asset the mapper has no binge content to count down to.
                        when (val it = bingeCountdownUseCase.map(
                            BingeCountdownMapper.Params(
                                hasBingeContent = pendingAsset != null,
                                totalDurationMs = event.duration,
                                currentPositionMs = event.position,
                            )
                        )) {
                            is BingeCountdownMapper.BingeState.Show -> {
                                binge.update(Event(BingeState.Timer(setAutoPlay = true, timerValueMillis = it.timeLeft)))
                            }
                            BingeCountdownMapper.BingeState.Hide -> {
                                binge.update(Event(BingeState.Timer()))
                            }
                            BingeCountdownMapper.BingeState.Idle -> {}
                        }
                    }
                }
                is PlayerEvent.MuteChanged -> {
                    muted.update(Event(event.isMuted))
                }
                is PlayerEvent.PlayClicked -> emitState(PlayerCommand.Play)
                is PlayerEvent.PauseClicked -> emitState(PlayerCommand.Pause)
                is PlayerEvent.PauseKeyPressed -> {
                    // A live asset with scrubbing rights does not pause. It switches to start-over
                    // at the live edge's offset, which keeps the viewer's place. Without scrubbing
                    // rights the key only shows an error.
                    if (!isLiveAsset()) emitState(PlayerCommand.Pause)
                    else if (isScrubbingAllowed()) seekToStartOver()
                    else {
                        showError(
                            PlayerMessage(
                                type = WarnType.SCRUBBING_RIGHTS,
                                errorName = "No fast forward for 10 minutes",
                                errorActionTextRes = dk.soltanex.epg.api.torletro.R.string.PlaybackNoFastforward10MinTitle,
                            )
                        )
                    }
                }
                is PlayerEvent.PlayPauseKeyPressed -> {
                    // For a live asset without scrubbing rights this key does nothing and shows no
                    // message.
                    if (!isLiveAsset()) emitState(PlayerCommand.TogglePlayPause)
                    else if (isScrubbingAllowed()) {
                        if (isLiveAsset()) seekToStartOver()
                        else emitState(PlayerCommand.TogglePlayPause)
                    }
                }
                is PlayerEvent.TrickPlayStarted -> {
                    updateOverlayItems(asset, true, event.showSkipIntro, event.showSkipCredits)
                }

                is PlayerEvent.TrickPlayStopped -> {
                    // Stopping trick play also stops the binge countdown before the overlay is
                    // rebuilt without trick play.
                    bingeCountdown.update(PlaybackTimer(false))
                    updateOverlayItems(asset, false, event.showSkipIntro, event.showSkipCredits)
                }
                is PlayerEvent.PlaybackCompleted -> {
                    // With a next asset, its details page opens instead of closing the player.
                    // emitNavigation returns Unit, so showPlaybackEnded runs only when
                    // pendingAsset is null.
                    playbackSession.end()
                    pendingAsset?.let {
                        emitNavigation(PlayerNavigation.AssetDetails(it.id))
                    } ?: showPlaybackEnded()
                }
                is PlayerEvent.SessionClosed -> {
                    playbackSession.end()
                    sessionManager.close()
                }
                is PlayerEvent.ScrubForward -> { try {
                    // Only ArrayIndexOutOfBoundsException from the controller is caught and
                    // logged, and the scrub step is skipped. Any other exception still propagates
                    // out of onPlayerEvent.
                    scrubbingController.scrub(
                        forward = true,
                        asset = asset,
                        progress = event.progress,
                        duration = event.duration,
                        step = event.step
                    )
                } catch (e: ArrayIndexOutOfBoundsException) {
                        CrashReporter.log(Exception("Failed to scrub forward: $e", e))
                } }
                is PlayerEvent.ScrubBackward -> { try {
                    scrubbingController.scrub(
                        forward = false,
                        asset = asset,
                        progress = event.progress,
                        duration = event.duration,
                        step = event.step
                    )
                } catch (e: ArrayIndexOutOfBoundsException) {
                    CrashReporter.log(Exception("Failed to scrub backwards: $e", e))
                } }
                is PlayerEvent.ScrubFinished -> {
                    // The offset must be read before both positions are reset to -1. For example,
                    // a forward scrub ending at forwardPositionMs 120,000 reports
                    // Finished(120000), then both positions become -1 and Play is sent.
                    scrubbingController.isScrubbing = false
                    val offset = if (event.isForward) scrubbingController.forwardPositionMs else scrubbingController.backwardPositionMs
                    scrubbingController.onScrubbingStateChanged?.invoke(ScrubbingState.Finished(offset))
                    scrubbingController.backwardPositionMs = -1L
                    scrubbingController.forwardPositionMs = -1L
                    scrubbingController.onPlayerCommand?.invoke(PlayerCommand.Play)
                }
                is PlayerEvent.OverlayUpdated -> updateOverlayItems(
                    asset,
                    event.trickPlay,
                    event.showSkipIntro,
                    event.showSkipCredits,
                )
                is PlayerEvent.ControlsShown -> emitState(PlayerCommand.ShowControls)
                is PlayerEvent.ControlsHidden -> emitState(PlayerCommand.HideControls)
                is PlayerEvent.PlaybackError -> {
                    // showError is passed as the callback, so any message the delegate builds is
                    // both published and tracked.
                    exceptionDelegate.handlePlaybackException(event.exception, ::showError)
                }
                is PlayerEvent.SessionEnded -> {
                    showPlaybackEnded()
                }
                is PlayerEvent.AudioTrackSelected -> {
                    // The command carries the asset that is current when the track is chosen.
                    emitState(PlayerCommand.SelectAudioTrack(asset, event.trackId))
                }
                is PlayerEvent.SubtitleSelected -> {
                    emitState(PlayerCommand.SelectSubtitles(asset, event.trackId))
                }
                else -> {}
            }
        }
    }

    // Does nothing until initialize has set screenArgs. assetType and resumePosition come from the
    // arguments here. The asset itself is not set in this method.
    fun fetchContent() {
        if (::screenArgs.isInitialized) {
            playerAnalytics.track(
                PlayerAnalyticsEvent(
                    PlayerEvent.PlaybackRequested(screenArgs.assetId),
                    screenArgs.assetType,
                    screenArgs.isStartOver,
                )
            )
            resumePosition = screenArgs.playPositionMillis
            assetType = screenArgs.assetType
            viewModelScope.launch { fetchContentBody() }
        }
    }

    /** Plays the screen's arguments: the intent's, or a new intent's. */
    fun initialize(args: PlayerScreenArgs) {
        // The arguments must be stored first, because fetchContent checks that they exist.
        screenArgs = args
        fetchContent()
    }

    /** The screen came back after the watching time ran out: the binge countdown stops. */
    fun onVideoMaxTimeReached() {
        bingeCountdown.update(PlaybackTimer(false))
    }

    // An empty intent origin becomes "Android TV" while any Cast sender is connected, and stays
    // empty otherwise. A failed playback info request is dropped here. The binge search runs
    // either way.
    suspend fun onStreamReadyToPlay(
        streamUrl: StreamUrl,
        asset: Asset,
        assetType: AssetType,
        playFrom: Long,
        autoStartPlay: Boolean,
        isLiveZapping: Boolean,
    ) {
        // The request uses this snapshot. The success branch reads the field again after the
        // suspending call, so a change in between reaches scrubbing setup but not the request.
        val isStartOver = startOverEnabled
        streamRequestUseCase
            .execute(
                PlaybackInfoUseCase.Params(
                    streamUrl,
                    asset,
                    isStartOver,
                    playFrom,
                    autoStartPlay,
                    screenArgs.intentOrigin.ifEmpty {
                        if (CastReceiverContext.getInstance().senders.isNotEmpty()) "Android TV"
                        else ""
                    },
                )
            )
            .onSuccess {
                playerAnalytics.track(
                    PlayerAnalyticsEvent(
                        PlayerEvent.StreamReady(it),
                        assetType,
                    )
                )
                // Zapping streams get their own state so the screen can tell them apart from
                // regular ready streams.
                playerStateEvents.update(
                    if (isLiveZapping) {
                        PlayerState.LiveZapping(it)
                    } else {
                        PlayerState.Ready(it)
                    }
                )

                scrubbingController.setup(asset, streamUrl, startOverEnabled)

                // While start-over is on, isLiveAsset is false, so RestartInfo is posted with
                // autoStartPlay. That value is false when seekToStartOver asked for the reload.
                if (startOverEnabled && !isLiveAsset()) {
                    ticketEvents.update(RestartInfo(autoStartPlay))
                }
            }
        searchBingeContent(asset)
    }

    // Holds overlay items even though it is named for the channel list. channelList exposes this
    // same object.
    val channelListState = ObservableValue<Event<OverlayItemsState>>()

    // Receives Loading, Ready, LiveZapping and MaxDevicesReached in this class.
    private val playerStateEvents = ObservableValue<PlayerState>()

    private val binge = ObservableValue<Event<BingeState>>()

    private val scrubbingEvents = ObservableValue<ScrubbingState>()

    // Kotlin runs initializers in declaration order. This block must stay below scrubbingEvents
    // and updateStateEvents, because the bound references are resolved when the block runs.
    init {
        // Scrub positions reach the screen, and the scrubbing controller's pause and play go out as
        // player commands.
        scrubbingController.onScrubbingStateChanged = scrubbingEvents::update
        scrubbingController.onPlayerCommand = ::emitState
    }

    private val overlayFocus = ObservableValue<Int>()

    private val buffering = ObservableValue<Boolean>()

    // Only generic device errors land here. The device-limit case goes to playerState and
    // deviceManagementEvent instead.
    private val deviceError = ObservableValue<DeviceStatus.GenericError>()

    /** The device limit was hit again: an open device management dialog reloads its devices. */
    val deviceManagementEvent = ObservableValue<Event<DeviceStatus>>()

    // These are the same objects under a second name, not copies, so anything posted to the
    // private fields shows through these names.
    val updateState = updateStateEvents
    val tickets = ticketEvents
    val navigation = navigationEvents
    val errors = errorEvents
    val playerState = playerStateEvents
    val bingeCountdownState = bingeCountdown
    val bingeState = binge
    val scrubbingState = scrubbingEvents
    val channelList = channelListState
    val description = contentDescription
    val playingAsset = currentAsset
    val liveTv = liveTvState
    val progress = progressEvents
    val watchNext = watchNextState
    val mutedState = muted
    val overlayFocusIndex = overlayFocus
    val isBuffering = buffering
    val deviceErrors = deviceError

    /** The description and the last position together, for the controls' and metadata panels. */
    val playerMetadata = MediatorLiveData<MetadataInfo>().apply {
        // Each source keeps the other half from the last combined value. For example, a
        // description arriving first gives MetadataInfo(description, null), and the next progress
        // tick fills in the second half.
        addSource(contentDescription) { value = MetadataInfo(it, value?.progressState) }
        addSource(progressEvents) { value = MetadataInfo(value?.description, it.content) }
    }

    // Builds the date-time text with the current start-over flag, then the title for the video
    // player area. The description is updated only when both succeed, and a failure in either
    // leaves the old description in place.
    fun handleContentDescription(asset: Asset) {
        val descriptionParams = DateTimeTextUseCase.Params(asset, startOverEnabled)
        dateTimeTextUseCase.compute(descriptionParams)
            .onSuccess { dateTimeText ->
                val title = TitleUseCase.Params(asset, PresenterArea.VIDEO_PLAYER)
                titleUseCase.compute(title)
                    .onSuccess {
                        contentDescription.update(ContentDescription(title = it, dateTime = dateTimeText))
                    }
            }
    }

    // assetType must already be set, because it is read for the analytics event. Each error is
    // both published and tracked with its type and name.
    fun showError(message: PlayerMessage) {
        errorEvents.update(Event(message))
        playerAnalytics.track(
            PlayerAnalyticsEvent(
                PlayerEvent.ErrorShown(message.type, message.errorName),
                assetType,
                startOverEnabled
            )
        )
    }

    fun emitNavigation(destination: PlayerNavigation) {
        navigationEvents.update(Event(destination))
    }
    fun emitState(event: PlayerCommand) {
        updateStateEvents.update(Event(event))
    }

    // The live check reads the asset field, not the parameter, and the cast assumes a live asset
    // is a ProgramAsset. Every caller in this class sets the field to the passed asset first. A
    // non-live asset cancels any running live content updater.
    fun loadContent(
        asset: Asset,
        assetType: AssetType,
        startOver: Boolean = false,
        playFrom: Long = 0L,
        autoStartPlay: Boolean = true,
    ) {
        handleContentDescription(asset)
        if (isLiveAsset()) {
            val params = UpdateLiveContentUseCase.Params(asset as Asset.ProgramAsset)
            val liveContent = updateLiveContentUseCase(params)
            // Each emission replaces the asset field. The related-channel lambda below reads
            // asset.channelId when it runs, so the selection follows those updates.
            updateLiveContentJob = viewModelScope.launch {
                liveContent.collect { liveAsset ->
                    this@PlayerViewModel.asset = liveAsset
                    handleContentDescription(liveAsset)
                }
            }
            // The user's channels, refreshed every minute, with the playing one selected.
            loadRelatedChannelsJob = viewModelScope.launch {
                // indexOfFirst gives -1 when the playing channel is not in the list.
                collectLoadRelatedRows(loadRelatedChannelsUseCase(LoadRelatedChannelsUseCase.Params(null))) { channels ->
                    loadRelatedRowsBody(channels, channels.indexOfFirst { it.channelId == asset.channelId })
                }
            }
        } else updateLiveContentJob.cancel()
        // The first overlay is built as in trick play, with no skip intro or skip credits buttons.
        updateOverlayItems(asset, true, false, false)
        if (asset is Asset.Trailer) {
            // Trailers skip the stream URL fetch, device handling and the binge search, and go
            // straight to Ready on success.
            playerStateEvents.update(PlayerState.Loading)
            viewModelScope.launch {
                trailerPlaybackUseCase
                    .execute(asset)
                    .onSuccess { playerStateEvents.update(PlayerState.Ready(it)) }
                    .onFailure { failure -> showError(exceptionDelegate.map(failure)) }
            }
        } else {
            fetchStreamUrl(asset, assetType, startOver, playFrom, autoStartPlay)
        }
    }

    // A found asset becomes pendingAsset and is announced with the current assetType. Only
    // BingeNotFoundException clears it. Any other failure leaves both the previous pendingAsset
    // and the binge state unchanged.
    suspend fun searchBingeContent(asset: Asset) {
        contentBingeSearchUseCase
            .execute(ContentBingeSearchUseCase.Params(asset))
            .onSuccess {
                pendingAsset = it
                binge.update(Event(BingeState.NextAvailable(
                    asset = it,
                    assetType = assetType,
                )))

            }
            .onFailure {
                if (it is BingeNotFoundException) {
                    pendingAsset = null
                    binge.update(Event(BingeState.Timer()))
                }
            }
    }

    // Returns true when no asset is set yet. A programme follows its canStartOver value, a trailer
    // is never allowed, and episodes, movies and series always are.
    fun isStartOverAllowed(): Boolean =
        when (::asset.isInitialized) {
            true -> when (val asset = this.asset) {
                is Asset.ProgramAsset -> asset.canStartOver
                is Asset.Trailer -> false
                is Asset.Episode,
                is Asset.MovieAsset,
                is Asset.SeriesAsset -> true
            }
            else -> true
        }

    /**
     * The asset is built from the channel package alone. With no current programme it gets a
     * zero-length duration and start-over allowed, and seriesChannelId becomes the text "null".
     */
    fun updateFromChannelPackage(channelPackage: ChannelPackage) {
        val now = channelPackage.now
        val newAsset = Asset.ProgramAsset(
            id = channelPackage.id,
            title = channelPackage.title,
            subheader = now?.categoryString ?: "",
            channelLogoUrl = channelPackage.badgeImageUrl,
            channelId = channelPackage.channelId,
            streamInfo = null,
            mpd = null,
            seriesName = now?.getSeriesName(),
            seriesChannelId = now?.seriesId.toString(),
            isSeries = now?.isSeries ?: false,
            trackingId = null,
            channelName = now?.channelName ?: channelPackage.name,
            description = now?.description,
            episodeNumber = now?.episodeNumber?.toIntOrNull(),
            genre = now?.categoryString,
            seasonNumber = null,
            link = null,
            image = Image(
                url = channelPackage.coverImageUrl,
                preferredUrl = channelPackage.backgroundImageUrl,
            ),
            canStartOver = now?.canStartOver ?: true,
            streamableContent = null,
            liveStatus = LiveStatus.LIVE,
            recordingStatus = null,
            isRecordable = now?.recordable,
            seriesRecordingEnabled = null,
            programRecordingEnabled = null,
            isArchive = now?.isArchive,
            duration = now?.let {
                // total is the programme's duration in seconds, converted to an Int. The channel
                // date equals the programme start.
                Duration(
                    start = Date(it.beginInMillis),
                    end = Date(it.endInMillis),
                    total = it.getDuration(TimeUnit.SECONDS).toInt(),
                    channel = Date(it.beginInMillis),
                )
            } ?: Duration(start = Date(), end = Date(), total = 0, channel = Date()),
            liveEpisode = null,
            totalOfLiveAndArchiveEpisodes = now?.totalInArchive,
            archived = null,
            future = null,
            recordings = null,
            nextEpisodeName = null,
        )
        // State is set before the analytics event and the load. startOverEnabled is cleared so the
        // new channel loads as live rather than in start-over.
        asset = newAsset
        assetType = AssetType.LIVE_PROGRAM_ASSET
        startOverEnabled = false
        // copy needs screenArgs to be set already, so initialize must have run before a channel
        // package arrives.
        screenArgs = screenArgs.copy(
            assetId = channelPackage.channelId.toString(),
            assetType = assetType,
        )
        playerAnalytics.track(
            PlayerAnalyticsEvent(
                PlayerEvent.PlaybackRequested(asset.channelId.toString()),
                assetType,
                startOverEnabled
            )
        )
        // Snapshots keep the launched load on this package's asset, even if a live update replaces
        // the field before the coroutine runs.
        val contentAsset = asset
        val contentAssetType = assetType
        updateContentJob = viewModelScope.launch {
            loadContent(contentAsset, contentAssetType, autoStartPlay = true)
        }
    }

    // Both entering and leaving start-over reload from position 0 with autoplay.
    private fun setStartOver(isStartOver: Boolean) {
        playFromPosition(
            seekToTimeStamp = 0L,
            isStartOver = isStartOver,
            isUserPositionChange = true,
        )
    }

    // Pauses before reloading. The flag is set before loadContent because isLiveAsset, overlay
    // computation and onStreamReadyToPlay all read it. For example, isStartOver true makes
    // isLiveAsset false, so no live updater starts and a regular stream is fetched with startOver
    // true.
    private fun playFromPosition(
        seekToTimeStamp: Long,
        isStartOver: Boolean,
        isUserPositionChange: Boolean,
    ) {
        playerAnalytics.track(
            PlayerAnalyticsEvent(
                PlayerEvent.PlaybackRequested(asset.channelId.toString()),
                assetType,
                isStartOver
            )
        )
        emitState(PlayerCommand.Pause)
        startOverEnabled = isStartOver
        loadContent(
            asset = asset,
            assetType = assetType,
            startOver = isStartOver,
            playFrom = seekToTimeStamp,
            autoStartPlay = isUserPositionChange,
        )
    }

    // Declared last so every property above is initialized before the fallback state can be
    // collected. The collection lasts as long as viewModelScope.
    init {
        // An outage's fallback status redraws the overlay of the playing asset.
        viewModelScope.launch { collectObserveFallback(fallbackRepository.stateFlow) { observeFallbackBody(it) } }
    }
}
