/*
 * Turns sidebar UI and load events into SidebarAction values, publishes each action on a replaying
 * shared flow, and then carries out the action's side effects. Load actions run the view-state use
 * case for the requested sidebar type and publish its mapped results into the UI state flow.
 * Notification actions start their use cases on the injected scope. Switching sidebars clears the
 * cache that matches the target type and records a page view. The coroutine scope must be assigned
 * before any event that needs it arrives.
 */
package dk.torletro.androidtv.sidebar.domain

import coil.ImageLoader
import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.publishEmissionsOn
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.androidtv.sidebar.SidebarLoadEvent
import dk.torletro.androidtv.sidebar.SidebarType
import dk.torletro.androidtv.sidebar.domain.usecase.LoadViewStateUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationDismissActionUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationOpenActionUseCase
import dk.torletro.androidtv.sidebar.domain.usecase.NotificationSeenUseCase
import dk.torletro.androidtv.sidebar.ui.UIEvent
import dk.torletro.ott.leanback.configchange.ChannelShopConfigurationDataStore
import dk.torletro.ott.leanback.util.favorites.FavoritesCache
import dk.torletro.tracking.core.PageViewTrackerEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import unnamed.SidebarEvent
import unnamed.JobHolder
import unnamed.Logger3
import unnamed.Logger
import unnamed.SidebarDataModel
import unnamed.SidebarState

class SidebarEventInteractor(
    private val sidebarContentUseCase: LoadViewStateUseCase,
    private val notificationSeenUseCase: NotificationSeenUseCase,
    private val notificationOpenActionUseCase: NotificationOpenActionUseCase,
    private val notificationDismissActionUseCase: NotificationDismissActionUseCase,
    private val contentRepository: FavoritesCache,
    private val contentImageCache: ImageLoader,
    private val settingsRepository: ChannelShopConfigurationDataStore,
    private val pageViewTracker: Logger3,
) {

    /**
     * Must be assigned before a load or notification action is handled, because reading it earlier
     * throws UninitializedPropertyAccessException. SwitchSidebar and the navigation actions never
     * read it.
     */
    lateinit var coroutineScope: SingleRunningScope

    /**
     * Starts as Initial. In this class only the load branches hand this flow to
     * publishEmissionsOn; handleEvent otherwise writes back the value it already held.
     */
    private val _uiState = MutableStateFlow<SidebarState>(SidebarState.Initial)
    val uiState: StateFlow<SidebarState> = _uiState

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent action,
     * such as the last SwitchSidebar.
     */
    private val _actionFlow = MutableSharedFlow<SidebarAction>(replay = 1)
    val actionFlow: SharedFlow<SidebarAction> = _actionFlow

    /**
     * Works in three steps: it maps the event to an action, emits that action, then dispatches on
     * the action's type. The notification use cases are started through launchKeyed rather than
     * called directly.
     */
    fun handleEvent(event: SidebarEvent) {
        // The cast throws ClassCastException if an ItemClicked carries something other than a
        // SidebarAction. Any other event type becomes Unsupported and is logged as a non-fatal.
        val action: SidebarAction = when (event) {
            is UIEvent.ItemClicked -> event.action as SidebarAction
            is UIEvent.NotificationSeen -> event.action
            is UIEvent.SwitchSidebar -> event.action
            is UIEvent.Notification.OpenIconClick -> SidebarAction.NotificationActionClicked(event.notification.key, event.notification.title)
            is SidebarLoadEvent.Load -> event.action
            else -> SidebarAction.Unsupported("Unsupported event: $event")
        }
        // Emitted for every mapped action, including NoAction and Unsupported, before any side
        // effect below runs.
        _actionFlow.tryEmit(action)

        // The state is written back unchanged once the action has been handled
        _uiState.value = _uiState.value.let { state ->
            when (action) {
                is SidebarAction.LoadViewState -> {
                    // The two branches differ only in the label passed to publishEmissionsOn and
                    // in which companion field keeps the returned Job. For example,
                    // LoadViewState(SETTINGS) calls the use case with Params(SETTINGS), wraps each
                    // emitted value as SidebarState.Loaded(SidebarDataModel(it)) and stores the
                    // job in emissionJobSettings.
                    when (action.sidebarType) {
                        SidebarType.CONTENT -> {
                            sidebarContentUseCase(LoadViewStateUseCase.Params(action.sidebarType))
                                .map { SidebarState.Loaded(SidebarDataModel(it)) }.publishEmissionsOn(_uiState, coroutineScope, "SidebarType.CONTENT").let {
                                    emissionJobContent = it
                                }
                        }
                        SidebarType.SETTINGS -> {
                            sidebarContentUseCase(LoadViewStateUseCase.Params(action.sidebarType))
                                .map { SidebarState.Loaded(SidebarDataModel(it)) }.publishEmissionsOn(_uiState, coroutineScope, "SidebarType.SETTINGS").let {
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
                    // Each notification branch passes its own fixed key, so the three kinds of
                    // notification work are keyed apart from one another.
                    coroutineScope.launchKeyed("NotificationActionClicked") {
                        notificationOpenActionUseCase(
                            NotificationOpenActionUseCase.Params(action)
                        )
                    }
                }
                is SidebarAction.NotificationDismissClicked -> {
                    coroutineScope.launchKeyed("NotificationDismissClicked") {
                        notificationDismissActionUseCase(
                            NotificationDismissActionUseCase.Params(action)
                        )
                    }
                }
                is SidebarAction.NotificationSeen -> {
                    coroutineScope.launchKeyed("NotificationSeenUseCase") {
                        notificationSeenUseCase(
                            NotificationSeenUseCase.Params(action.key)
                        )
                    }
                }
                is SidebarAction.NavigateToRentalMovie -> Unit
                is SidebarAction.SwitchSidebar -> {
                    // Only CONTENT clears the favorites cache and the in-memory image cache; any
                    // other type, including SETTINGS, clears the channel-shop configuration store
                    // instead.
                    if (action.sidebarType == SidebarType.CONTENT) {
                        contentRepository.clear()
                        // memoryCache is null when the ImageLoader was built without a memory
                        // cache; in that case the ?. call skips the clear.
                        contentImageCache.memoryCache?.clear()
                    } else {
                        settingsRepository.clear()
                    }
                    // Every switch, whatever its type, is tracked as a root-page view named by the
                    // target type's value, after the caches are cleared.
                    val pageType = PageViewTrackerEvent.PageType.RootPage
                    val pageViewEvent = PageViewTrackerEvent.PageView(action.sidebarType.value, pageType)
                    pageViewTracker.track(pageViewEvent)
                }
                is SidebarAction.NavigateToNoAccessChannelShop -> Unit
                is SidebarAction.SwitchSubscription -> Unit
                is SidebarAction.ForceLogout -> Unit
                is SidebarAction.InHome -> Unit
            }
            state
        }
    }

    /**
     * Companion fields are shared by every SidebarEventInteractor instance, so a load on one
     * instance writes the same job slot that any other instance uses.
     */
    companion object {
        private var emissionJobContent: Job by JobHolder()
        private var emissionJobSettings: Job by JobHolder()
    }
}
