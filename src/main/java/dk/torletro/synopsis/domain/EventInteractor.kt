package dk.torletro.synopsis.domain

import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.publishEmissionsOnScope
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisEvent
import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase
import dk.torletro.synopsis.domain.usecase.LoadMoreUseCase
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase
import dk.torletro.synopsis.domain.usecase.LoadViewStateUseCase
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase
import dk.torletro.synopsis.ui.UIEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import unnamed.AnalyticsUseCase
import unnamed.AssetFetchUseCase
import unnamed.AssetLoadUseCase
import unnamed.AssetParamsUseCase
import unnamed.AssetUseCase
import unnamed.EpisodeUseCase
import unnamed.HeroViewState
import unnamed.HeroViewStateHandler
import unnamed.Logger
import unnamed.ProgramRenameUseCase
import unnamed.ProgressUseCase
import unnamed.ReminderUseCase
import unnamed.RemoveRecordingUseCase
import unnamed.SaveProgramNameUseCase
import unnamed.SeriesUseCase
import unnamed.TrailerUseCase
import unnamed.UiEvent
import unnamed.UnitUseCase

class EventInteractor(
    private val reducer: HeroViewStateHandler,
    private val loadViewStateUseCase: LoadViewStateUseCase,
    private val loadMoreUseCase: LoadMoreUseCase,
    private val loadSynopsisActionButtonsUseCase: LoadSynopsisActionButtonsUseCase,
    private val loadProgramEpisodeActionButtonsUseCase: LoadProgramEpisodeActionButtonsUseCase,
    private val actionProvider: UnitUseCase,
    private val contentProvider: AssetUseCase,
    private val synopsisRepository: AssetFetchUseCase,
    private val playbackProvider: AssetLoadUseCase,
    private val recordingProvider: AssetParamsUseCase,
    private val seriesProvider: SeriesUseCase,
    private val episodeProvider: EpisodeUseCase,
    private val navigationProvider: SaveProgramNameUseCase,
    private val analyticsProvider: AnalyticsUseCase,
    private val reminderProvider: ReminderUseCase,
    private val trailerProvider: TrailerUseCase,
    private val favoriteProvider: RemoveRecordingUseCase,
    private val progressProvider: ProgressUseCase,
    private val errorHandler: ProgramRenameUseCase,
    private val setReminderUseCase: SetReminderUseCase,
    private val cancelReminderUseCase: CancelReminderUseCase,
) {

    val viewStateFlow = MutableStateFlow<HeroViewState>(HeroViewState.Empty)
    /**
     * Read-only view of viewStateFlow. It starts as HeroViewState.Empty until a state is loaded or
     * reduced.
     */
    val state: StateFlow<HeroViewState> = viewStateFlow
    /**
     * Must be assigned before loadViewState, reduce or observeContentProgressUpdates launches
     * work. Otherwise access throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope : SingleRunningScope

    /**
     * replay = 1 hands the most recent action to a collector that subscribes after it was emitted.
     */
    val actionFlow = MutableSharedFlow<SynopsisAction>(
        replay = 1
    )
    val actions: SharedFlow<SynopsisAction> = actionFlow

    fun dispatchIndexSelected(index: Int) {
        // Routed through reduce so the indexed message reaches actions. The TextMessage branch
        // makes no state change.
        reduce(SynopsisEvent.ShowMessage(SynopsisAction.TextMessage.Indexed(index)))
    }

    fun loadViewState(params: LoadViewStateUseCase.Params) {
        loadViewStateUseCase.loadViewState(params)
            .onEach { viewState ->
                if (viewState is HeroViewState.Loaded) {
                    // Launched under the same key on every Loaded emission, so all progress
                    // collections for this interactor share one key.
                    coroutineScope.launchKeyed("ProgressUpdates") {
                        // reduce() reads viewStateFlow.value, and onEach runs before this Loaded
                        // state is published to viewStateFlow. The 100 ms delay lets publishing
                        // happen first, so progress events act on the new state rather than the
                        // previous one.
                        delay(100)
                        viewState.progressAction
                            .let {
                                it.collect { event -> reduce(event) }
                            }
                    }
                }
            }
            .publishEmissionsOnScope(
                collector = viewStateFlow,
                scope = coroutineScope,
                key = "LoadViewState"
            )
    }

    /**
     * Collects updates for assetId and applies each one to the viewState passed in, not to the
     * current state.
     */
    fun observeContentProgressUpdates(viewState: HeroViewState, assetId: String) {
        // Every call uses the same key "ObserveContentProgressUseCase", whichever assetId it is
        // for.
        synopsisRepository(AssetFetchUseCase.Params(assetId))
            .let { flow ->
                coroutineScope.launchKeyed("ObserveContentProgressUseCase") {
                    flow.collect { update ->
                        reducer.update(viewState, update)
                    }
                }
            }
    }

    fun reduce(event: UiEvent) {
        val action: SynopsisAction = when (event) {
            is UIEvent.BackButtonClicked -> SynopsisAction.NavigateUp
            is UIEvent.ItemClicked -> event.action as SynopsisAction
            is UIEvent.LoadMore -> event.action as SynopsisAction
            is SynopsisEvent.Reload -> event.action
            is SynopsisEvent.Load -> event.action
            is SynopsisEvent.UpdateProgress -> event.action
            is SynopsisEvent.UpdateActionButtons -> event.action
            is SynopsisEvent.ShowMessage -> event.action
            else -> SynopsisAction.Unsupported(message = "Unsupported event: $event")
        }

        // Emitted before the action is handled, so collectors of actions see every action,
        // including branches that do nothing here. The tryEmit result is ignored.
        actionFlow.tryEmit(action)

        // Snapshot taken once per event. Coroutines launched below keep this value and do not see
        // later state changes.
        var viewState = viewStateFlow.value

        when (action) {
            is SynopsisAction.ReloadViewState -> loadViewState(
                LoadViewStateUseCase.Params.Redraw
            )
            is SynopsisAction.LoadViewState -> loadViewState(
                LoadViewStateUseCase.Params.Load(
                    assetId = action.assetId,
                    assetType = action.assetType,
                    synopsisMode = action.synopsisMode,
                    showLoadingProgress = action.showLoadingProgress
                )
            )
            is SynopsisAction.LoadMore -> coroutineScope.launchKeyed("LoadMoreUseCase") {
                // let view know we are loading
                reducer.loadMoreStarted(viewState)

                loadMoreUseCase(
                    params = LoadMoreUseCase.Params(
                        itemType = action.itemType,
                        assetId = viewState.assetId,
                        lastItemId = action.id
                    )
                ).collect {
                    reducer.loadMoreResult(viewState, action, it)
                }
            }

            is SynopsisAction.NavigateUp -> coroutineScope.launchKeyed("NavigateUpUseCase") {
                navigationProvider.navigateUp()
            }
            is SynopsisAction.NavigateSynopsis -> coroutineScope.launchKeyed("NavigateSynopsisUseCase") {
                navigationProvider.navigateSynopsis(action.id)
            }
            is SynopsisAction.Play -> {
                coroutineScope.launchKeyed("PlayContentUseCase") {
                    playbackProvider.play(action)
                }
                // Progress observation starts right after the play job is launched, without
                // waiting for play to finish.
                observeContentProgressUpdates(viewState, action.assetId)
            }
            is SynopsisAction.StartOver -> {
                coroutineScope.launchKeyed("StartOverContentUseCase") {
                    playbackProvider.startOver(action)
                }
                observeContentProgressUpdates(viewState, action.assetId)
            }
            is SynopsisAction.Favorite -> coroutineScope.launchKeyed("FavoriteContentUseCase") {
                if (action.add) {
                    favoriteProvider.markAsFavorite(action)
                } else {
                    favoriteProvider.removeAsFavorite(action)
                }
            }
            is SynopsisAction.PlayTrailer -> coroutineScope.launchKeyed("PlayTrailerUseCase") {
                trailerProvider.execute(params = TrailerUseCase.Params(action.id))
            }
            is SynopsisAction.RecordProgram -> coroutineScope.launchKeyed("RecordProgramUseCase") {
                recordingProvider.record(action)
            }
            is SynopsisAction.RecordProgramSeries -> coroutineScope.launchKeyed("RecordProgramSeriesUseCase") {
                recordingProvider.recordSeries(action)
            }
            is SynopsisAction.StopRecording -> coroutineScope.launchKeyed("StopRecordingUseCase") {
                recordingProvider.stop(action)
            }
            is SynopsisAction.StopSeriesRecording -> coroutineScope.launchKeyed("StopSeriesRecordingUseCase") {
                recordingProvider.stopSeries(action)
            }
            is SynopsisAction.DeleteRecording -> coroutineScope.launchKeyed("DeleteRecordingUseCase") {

                    // If the snapshot is not Loaded, or its asset has no type, an empty string is
                    // passed as the asset type.
                    recordingProvider.delete(
                        assetId = action.assetId, assetType = (viewState as? HeroViewState.Loaded)?.asset?.type.orEmpty())

            }
            is SynopsisAction.DeleteSeriesRecording -> coroutineScope.launchKeyed("DeleteSeriesRecordingUseCase") {
                recordingProvider.deleteSeries(action)
            }
            is SynopsisAction.LockRecording -> coroutineScope.launchKeyed("LockRecordingUseCase") {
                recordingProvider.lock(action)
            }

            is SynopsisAction.Rent -> Unit

            is SynopsisAction.SetReminder -> coroutineScope.launchKeyed("SetReminderUseCase") {
                reminderProvider.add(action.id)
            }
            is SynopsisAction.CancelReminder -> coroutineScope.launchKeyed("CancelReminderUseCase") {
                reminderProvider.remove(action.id)
            }
            is SynopsisAction.TabSelected -> {
                viewState = reducer.tabSelected(viewState)
            }
            is SynopsisAction.NavigateSeasonSelector -> Unit
            is SynopsisAction.SeasonSelected -> {
                viewState = reducer.seasonSelected(viewState)
            }
            is SynopsisAction.PlaybackProgress -> reducer.progress(action, viewState)

            is SynopsisAction.ButtonsAction.SynopsisButtons -> {
                coroutineScope.launchKeyed("LoadSynopsisActionButtonsUseCase") {
                    loadSynopsisActionButtonsUseCase(
                        params = LoadSynopsisActionButtonsUseCase.Params(
                            assetId = viewState.assetId
                        )
                    ).collect { update ->
                        reducer.buttonsUpdated(viewState, update)
                    }
                }
            }

            is SynopsisAction.ButtonsAction.ProgramEpisodeButtons -> {
                coroutineScope.launchKeyed("LoadProgramEpisodeActionButtonsUseCase") {
                    // Buttons are loaded for the series and the snapshot's asset. Each update is
                    // then applied to the episode identified by action.episodeId.
                    loadProgramEpisodeActionButtonsUseCase(
                        params = LoadProgramEpisodeActionButtonsUseCase.Params(
                            action.seriesId,
                            viewState.assetId
                        )
                    ).collect { update ->
                        reducer.episodeButtonsUpdated(viewState, action.episodeId, update)
                    }
                }
            }

            is SynopsisAction.NavigateAsset -> Unit

            is SynopsisAction.NavigateExternalLink -> Unit

            is SynopsisAction.NotStreamable -> Unit

            is SynopsisAction.TextMessage -> Unit

            is SynopsisAction.Unsupported -> Logger.e(
                UnsupportedOperationException(action.message),
                action.message
            )
        }
        // Writes back the snapshot read before the action was handled. Only TabSelected and
        // SeasonSelected replace that snapshot, so every other branch stores the same value it
        // started with.
        viewStateFlow.value = viewState
    }
}
