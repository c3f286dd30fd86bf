/*
 * Refreshes the main navigation view state when the screen resumes, and mirrors notification data
 * into observable flows. On each resume the navigation items are fetched and compared with the
 * last accepted list; only a changed list is stored and passed to the load use case, whose
 * emissions are published into the view state flow on a single-running scope. Badge and
 * notification flows are fed from the notification source from construction onward.
 */
package dk.torletro.androidtv.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.coroutine.SingleRunningScope
import dk.soltanex.coroutine.publishEmissionsOn
import dk.soltanex.torletro.tv.domain.model.odp.Navigation
import dk.torletro.androidtv.main.domain.LoadViewStateUseCase2
import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AvatarBadge
import unnamed.JobDelegate
import unnamed.NavigationRepository
import unnamed.NotificationSource
import unnamed.TokenSource
import unnamed.ViewState

class MainNavViewModel(
    private val source: NavigationRepository,
    private val useCase: LoadViewStateUseCase2,
    private val settings: TokenSource,
    notificationSource: NotificationSource,
) : ViewModel() {

    private val viewStateInput = MutableStateFlow<ViewState>(ViewState.Empty)
    val viewState = viewStateInput as StateFlow<ViewState>

    val badgeState = MutableStateFlow(AvatarBadge(Importance.NONE, highlighted = false))

    val notifications = MutableStateFlow<List<TvNotification>>(emptyList())

    private val scope = SingleRunningScope(viewModelScope)
    private var navigations = emptyList<Navigation>()

    init {
        notificationSource.avatarBadgeFlow.publishEmissionsOn(badgeState, viewModelScope)
        notificationSource.notifications.publishEmissionsOn(notifications, viewModelScope)
    }

    /**
     * Items are compared by this string, for example guid "a1" and title "Home" give "a1#Home", so
     * other fields never count as a change.
     */
    private fun describeNavigation(navigation: Navigation) = "${navigation.guid}#${navigation.title}"

    fun onResumed() {
        viewModelScope.launch {
            val currentNavigations = source
                .getNavigationItems()
                .apply {
                    // Lists are compared in order, so a reorder counts as a change; since
                    // navigations starts empty, a first fetch that returns no items loads nothing.
                    val previousNavigationDescription = navigations.map { describeNavigation(it) }
                    val currentNavigationDescription = map { describeNavigation(it) }
                    // We found no update so no need to do anything else.
                    if (previousNavigationDescription == currentNavigationDescription) return@launch
                }

            // Stored before loading so the next resume compares against this list.
            navigations = currentNavigations

            useCase(LoadViewStateUseCase2.Params(currentNavigations))
                .publishEmissionsOn(
                    destinationFlow = viewStateInput,
                    coroutineScope = scope,
                    tag = "LoadViewState"
                )
                .also { stateEmissionJob = it }
        }
    }

    companion object {
        // Job of the current view state emission
        private var stateEmissionJob: Job? by JobDelegate()
    }
}
