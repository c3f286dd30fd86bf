/*
 * Turns screen events into synopsis actions, sends each action to the screen, and then either
 * updates the hero view state at once or starts keyed background work for it. Callers must set
 * coroutineScope before calling reduce or loadViewState, because every asynchronous branch and the
 * view-state publishing launch into it. reduce maps a ViewEvent to a SynopsisAction, emits it on
 * actionFlow, snapshots viewStateFlow, dispatches on the action and writes the snapshot back.
 * loadViewState feeds a use-case flow into viewStateFlow; for content states it also forwards each
 * state's progress events back through reduce, so data loops from loaded state to events and back
 * into state.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.publishEmissionsOn
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.SynopsisAction2 as SynopsisEvent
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
import unnamed.DeleteSeriesRecordingUseCase
import unnamed.FavoriteUseCase
import unnamed.AssetFetchUseCase
import unnamed.AssetLoadUseCase
import unnamed.AssetParamsUseCase
import unnamed.AssetUseCase
import unnamed.HeroViewState
import unnamed.HeroViewStateHandler
import unnamed.Logger
import unnamed.ProgramRenameUseCase
import unnamed.RecordProgramSeriesUseCase
import unnamed.RemoveRecordingUseCase
import unnamed.SaveProgramNameUseCase
import unnamed.StopRecordingUseCase
import unnamed.StopSeriesRecordingUseCase
import unnamed.TrailerAssetUseCase
import unnamed.ViewEvent
import unnamed.UnitUseCase

/**
 * Takes the reducer, the load use cases and the asset, recording, reminder and program use cases
 * as constructor properties; the shown code calls reducer, loadViewStateUseCase and
 * synopsisRepository directly.
 */
class EventInteractor(
    internal val reducer: HeroViewStateHandler,
    internal val loadViewStateUseCase: LoadViewStateUseCase,
    internal val loadMoreUseCase: LoadMoreUseCase,
    internal val loadSynopsisActionButtonsUseCase: LoadSynopsisActionButtonsUseCase,
    internal val loadProgramEpisodeActionButtonsUseCase: LoadProgramEpisodeActionButtonsUseCase,
    internal val actionProvider: UnitUseCase,
    internal val contentProvider: AssetUseCase,
    internal val synopsisRepository: AssetFetchUseCase,
    internal val playbackProvider: AssetLoadUseCase,
    internal val recordingProvider: AssetParamsUseCase,
    internal val seriesProvider: FavoriteUseCase,
    internal val episodeProvider: TrailerAssetUseCase,
    internal val navigationProvider: SaveProgramNameUseCase,
    internal val analyticsProvider: RecordProgramSeriesUseCase,
    internal val reminderProvider: StopRecordingUseCase,
    internal val trailerProvider: StopSeriesRecordingUseCase,
    internal val favoriteProvider: RemoveRecordingUseCase,
    internal val progressProvider: DeleteSeriesRecordingUseCase,
    internal val errorHandler: ProgramRenameUseCase,
    internal val setReminderUseCase: SetReminderUseCase,
    internal val cancelReminderUseCase: CancelReminderUseCase,
) {

    /**
     * Holds the current hero state and starts at Empty; both reduce and loadViewState write it,
     * while state is the read-only view for the screen.
     */
    val viewStateFlow = MutableStateFlow<HeroViewState>(HeroViewState.Empty)
    val state: StateFlow<HeroViewState> = viewStateFlow
    lateinit var coroutineScope : SingleRunningScope

    /**
     * With replay 1, a collector that subscribes after an action was emitted still receives the
     * most recent action, so a screen attaching late does not miss the last navigation or message.
     */
    val actionFlow = MutableSharedFlow<SynopsisAction>(
        replay = 1
    )
    val actions: SharedFlow<SynopsisAction> = actionFlow

    /**
     * Wraps the index as a text resource inside a ShowMessage event, so reduce emits it on
     * actionFlow for the screen without changing the view state.
     */
    fun dispatchIndexSelected(index: Int) {
        reduce(SynopsisEvent.ShowMessage(SynopsisAction.TextMessage.TextResource(index)))
    }

    /**
     * Each state the use case emits passes through onEach before it is published, so the progress
     * job for a ContentViewState starts as that state goes out.
     */
    fun loadViewState(params: LoadViewStateUseCase.Params) {
        loadViewStateUseCase(params)
            .onEach { viewState ->
                if (viewState is HeroViewState.ContentViewState) {
                    // Launched under the fixed key ProgressUpdates on every content emission;
                    // after a 100 ms wait it collects the state's progressAction flow and sends
                    // each event back through reduce, which can itself trigger further loads or
                    // state updates.
                    coroutineScope.launchKeyed("ProgressUpdates") {
                        delay(100)
                        viewState.progressAction
                            .let {
                                it.collect { event -> reduce(event) }
                            }
                    }
                }
            }
            .publishEmissionsOn(
                destinationFlow = viewStateFlow,
                coroutineScope = coroutineScope,
                tag = "LoadViewState"
            )
    }

    /**
     * Collects the asset's updates from synopsisRepository under one fixed key; each update is
     * paired with the viewState passed in here, which is the snapshot reduce took before handling
     * Play or StartOver, not any later state.
     */
    fun observeContentProgressUpdates(viewState: HeroViewState, assetId: String) {
        synopsisRepository(AssetFetchUseCase.Params(assetId))
            .let { flow ->
                coroutineScope.launchKeyed("ObserveContentProgressUseCase") {
                    flow.collect { update ->
                        reducer.withContentProgress(viewState, update)
                    }
                }
            }
    }

    fun reduce(event: ViewEvent) {
        // A back click becomes NavigateUp. Item clicks and load-more unwrap their action with a
        // cast that throws ClassCastException if it is not a SynopsisAction. The SynopsisEvent
        // cases carry their action, and anything else becomes Unsupported with the event text,
        // which the last branch logs.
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

        // Emitted before any handling, so the screen sees every action, including the ones this
        // method also processes.
        actionFlow.tryEmit(action)

        // Taken once; the launched blocks capture this variable, and only the synchronous branches
        // reassign it, so the launched blocks see this snapshot.
        var viewState = viewStateFlow.value

        // Load actions restart the view-state pipeline, and most other actions launch a keyed
        // coroutine and return at once, so their results reach the state later by their own paths
        // rather than through the write-back below.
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
                reduce(action, viewState)
            }
            is SynopsisAction.NavigateSynopsis -> coroutineScope.launchKeyed("NavigateSynopsisUseCase") {
                navigateSynopsis(action)
            }
            is SynopsisAction.Play -> {
                coroutineScope.launchKeyed("PlayContentUseCase") {
                    play(action)
                }
                // Progress observation starts at once alongside the play job, not after it
                // finishes; StartOver does the same.
                observeContentProgressUpdates(viewState, action.assetId)
            }
            is SynopsisAction.StartOver -> {
                coroutineScope.launchKeyed("StartOverContentUseCase") {
                    startOver(action)
                }
                observeContentProgressUpdates(viewState, action.assetId)
            }
            is SynopsisAction.Favorite -> coroutineScope.launchKeyed("FavoriteContentUseCase") {
                toggleFavorite(action)
            }
            is SynopsisAction.PlayTrailer -> coroutineScope.launchKeyed("PlayTrailerUseCase") {
                playTrailer(action)
            }
            is SynopsisAction.RecordProgram -> coroutineScope.launchKeyed("RecordProgramUseCase") {
                recordProgram(action)
            }
            is SynopsisAction.RecordProgramSeries -> coroutineScope.launchKeyed("RecordProgramSeriesUseCase") {
                recordProgramSeries(action)
            }
            is SynopsisAction.StopRecording -> coroutineScope.launchKeyed("StopRecordingUseCase") {
                reduce(action)
            }
            is SynopsisAction.StopSeriesRecording -> coroutineScope.launchKeyed("StopSeriesRecordingUseCase") {
                reduce(action)
            }
            is SynopsisAction.DeleteRecording -> coroutineScope.launchKeyed("DeleteRecordingUseCase") {
                reduce(action, viewState)
            }
            is SynopsisAction.DeleteSeriesRecording -> coroutineScope.launchKeyed("DeleteSeriesRecordingUseCase") {
                reduce(action)
            }
            is SynopsisAction.LockRecording -> coroutineScope.launchKeyed("LockRecordingUseCase") {
                reduce(action)
            }

            is SynopsisAction.SetReminder -> coroutineScope.launchKeyed("SetReminderUseCase") {
                reduce(action)
            }
            is SynopsisAction.CancelReminder -> coroutineScope.launchKeyed("CancelReminderUseCase") {
                cancelReminder(action)
            }
            is SynopsisAction.TabSelected, is SynopsisAction.SeasonSelected -> {
                // Tab and season changes only pass the snapshot through the reducer synchronously,
                // and the write-back below publishes the result.
                viewState = reducer.acknowledgeState(viewState)
            }
            is SynopsisAction.PlaybackProgress -> viewState = reducer.applyAction(action, viewState)

            is SynopsisAction.ButtonsAction.SynopsisButtons -> coroutineScope.launchKeyed("LoadSynopsisActionButtonsUseCase") {
                loadSynopsisActionButtons(action, viewState)
            }
            is SynopsisAction.ButtonsAction.ProgramEpisodeButtons -> coroutineScope.launchKeyed("LoadProgramEpisodeActionButtonsUseCase") {
                loadProgramEpisodeActionButtons(action, viewState)
            }

            // Handled by the screen, which collects actions.
            is SynopsisAction.NavigateUp, is SynopsisAction.Rent, is SynopsisAction.NavigateMoreActions,
            is SynopsisAction.NavigateSeasonSelector, is SynopsisAction.NavigateExternalLink,
            is SynopsisAction.NotStreamable, is SynopsisAction.TextMessage -> Unit

            is SynopsisAction.Unsupported -> Logger.e(
                UnsupportedOperationException(action.message),
                action.message
            )
        }
        // Writes back the possibly reduced snapshot; for branches that did not reassign it the
        // value is unchanged, and StateFlow skips equal values, so collectors see no new emission.
        viewStateFlow.value = viewState
    }
}
