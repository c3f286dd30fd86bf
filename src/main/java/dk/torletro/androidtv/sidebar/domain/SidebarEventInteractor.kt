package dk.torletro.androidtv.sidebar.domain

import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.publishEmissionsOnScope
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.SidebarLoadEvent
import dk.torletro.androidtv.sidebar.SidebarType
import dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase
import dk.torletro.androidtv.sidebar.ui.UIEvent
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ContentRepository
import unnamed.SidebarEvent
import unnamed.IPageViewTracker
import unnamed.JobHolder
import unnamed.Logger
import unnamed.SettingsRepository
import unnamed.SidebarState
import unnamed.WebContentImageCache

/**
 * Turns sidebar events into SidebarAction values, publishes each one on actionFlow, then starts
 * that action's side effects.
 */
class SidebarEventInteractor(
    private val sidebarContentUseCase: LoadViewStateUseCase,
    private val notificationSeenUseCase: NotificationSeenUseCase,
    private val notificationOpenActionUseCase: NotificationOpenActionUseCase,
    private val notificationDismissActionUseCase: NotificationDismissActionUseCase,
    private val contentRepository: ContentRepository,
    private val contentImageCache: WebContentImageCache,
    private val settingsRepository: SettingsRepository,
    private val pageViewTracker: IPageViewTracker,
) {

    /**
     * Must be assigned before handleEvent receives a load or notification action, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var coroutineScope: SingleRunningScope

    private val _uiState = MutableStateFlow<SidebarState>(SidebarState.Initial)
    val uiState: StateFlow<SidebarState> = _uiState

    /**
     * replay = 1 hands the most recent action to a collector that subscribes after it was emitted.
     */
    private val _actionFlow = MutableSharedFlow<SidebarAction>(replay = 1)
    val actionFlow: SharedFlow<SidebarAction> = _actionFlow

    fun handleEvent(event: SidebarEvent) {
        // The casts throw ClassCastException if a UI event carries something other than a
        // SidebarAction. Any other event type becomes Unsupported and is logged as a non-fatal.
        val action: SidebarAction = when (event) {
            is UIEvent.ItemClicked -> event.action as SidebarAction
            is UIEvent.NotificationSeen -> event.action as SidebarAction
            is UIEvent.SwitchSidebar -> event.action as SidebarAction
            is SidebarLoadEvent.Load -> event.action
            else -> SidebarAction.Unsupported("Unsupported event: $event")
        }
        // The action is published before any of its side effects below are started.
        _actionFlow.tryEmit(action)

        // The state is written back unchanged once the action has been handled
        _uiState.value = _uiState.value.let { state ->
            when (action) {
                is SidebarAction.LoadViewState -> {
                    // Each sidebar type keeps its own job slot, so loading one type does not
                    // overwrite the other type's job reference.
                    when (action.sidebarType) {
                        SidebarType.CONTENT -> {
                            sidebarContentUseCase(LoadViewStateUseCase.Params(action.sidebarType))
                                .publishEmissionsOnScope(_uiState, coroutineScope, "SidebarType.CONTENT").let {
                                    emissionJobContent = it
                                }
                        }
                        SidebarType.SETTINGS -> {
                            sidebarContentUseCase(LoadViewStateUseCase.Params(action.sidebarType))
                                .publishEmissionsOnScope(_uiState, coroutineScope, "SidebarType.SETTINGS").let {
                                    emissionJobSettings = it
                                }
                        }
                    }
                }

                is SidebarAction.NavigateToAndroidSettings,
                is SidebarAction.NavigateToChannelShop,
                is SidebarAction.NavigateToSpeedTest,
                is SidebarAction.NavigateToChangeSubscription,
                is SidebarAction.NavigateToChannelSorting,
                is SidebarAction.NavigateToContinueWatching,
                is SidebarAction.NavigateToFavorites,
                is SidebarAction.NavigateToMyAccount,
                is SidebarAction.NavigateToRecordings,
                is SidebarAction.NavigateToTips,
                is SidebarAction.NavigateToSoundSettings,
                is SidebarAction.NoAction -> Unit
                is SidebarAction.Unsupported -> Logger.recordNonFatal(
                    UnsupportedOperationException(action.message),
                    action.message
                )

                is SidebarAction.NotificationActionClicked -> {
                    // Notification use cases run in launched coroutines, so handleEvent returns
                    // without waiting for them to finish.
                    coroutineScope.launch("NotificationActionClicked") {
                        notificationOpenActionUseCase(
                            NotificationOpenActionUseCase.Params(action)
                        )
                    }
                }
                is SidebarAction.NotificationDismissClicked -> {
                    coroutineScope.launch("NotificationDismissClicked") {
                        notificationDismissActionUseCase(
                            NotificationDismissActionUseCase.Params(action)
                        )
                    }
                }
                is SidebarAction.NotificationSeen -> {
                    coroutineScope.launch("NotificationSeenUseCase") {
                        notificationSeenUseCase(
                            NotificationSeenUseCase.Params(action.key)
                        )
                    }
                }
                is SidebarAction.RentalMovie -> Unit
                is SidebarAction.SwitchSidebar -> {
                    // CONTENT clears the content repository and the image cache. Every other type
                    // clears only the settings repository.
                    if (action.sidebarType == SidebarType.CONTENT) {
                        contentRepository.clear()
                        contentImageCache.clear()
                    } else {
                        settingsRepository.clear()
                    }
                    // Every switch is tracked as a root page view named after the sidebar type's
                    // value.
                    val pageType = PageViewTrackerEvent.PageType.RootPage
                    val pageViewEvent = PageViewTrackerEvent.PageView(action.sidebarType.value, pageType)
                    pageViewTracker.trackPageView(pageViewEvent)
                }
                is SidebarAction.NavigateToPage -> Unit
                is SidebarAction.SwitchSubscription -> Unit
                is SidebarAction.ForceLogout -> Unit
                is SidebarAction.InHome -> Unit
            }
            state
        }
    }

    /**
     * Companion members are shared by every SidebarEventInteractor instance, so the stored jobs
     * are shared too.
     */
    companion object {
        private var emissionJobContent: Job? by JobHolder()
        private var emissionJobSettings: Job? by JobHolder()
    }
}
