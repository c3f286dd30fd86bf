/*
 * Builds a hidden sidebar view inside the fragment's root view and connects it both ways to a view
 * model taken from Koin. View-model state goes into the view and view-model actions go to the
 * fragment's onSidebarAction, while view events go back to the view model. All three collections
 * run only while the view lifecycle is at least STARTED. Once started, a load event for the given
 * sidebar type is sent.
 */
package dk.torletro.androidtv.sidebar

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.sidebar.ui.SidebarView
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import unnamed.addTo
import unnamed.resolveIntAttribute

internal fun SidebarFragment.addSidebarContent(
    focusFinder: (Int) -> View?,
    sidebarType: SidebarType,
) {
    val sidebarView =
        SidebarView(
            requireContext(),
        )
    // Must run after the fragment's view exists, and that view must be a ViewGroup, or the cast
    // throws.
    sidebarView.addTo(view as ViewGroup)
    sidebarView.setBackgroundColor(resolveIntAttribute(R.attr.surfaceSecondary, requireContext()))
    sidebarView.isVisible = false
    sidebarView.focusFinder = focusFinder
    sidebarView.sidebarType = sidebarType

    val sidebarViewModel: SidebarViewModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    // Model -> View
    val state = sidebarViewModel.state
    val stateOwner = viewLifecycleOwner
    stateOwner.lifecycleScope.launch {
        state
            .flowWithLifecycle(stateOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { viewState ->
                sidebarView.setDataModel(viewState.dataModel)
            }
    }

    // Actions
    val sharedActions =
        sidebarViewModel.actions
            .shareIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly)
    // The shared flow keeps no replay, so actions emitted while the view is below STARTED have no
    // subscriber and are dropped.
    val actionsOwner = viewLifecycleOwner
    actionsOwner.lifecycleScope.launch {
        sharedActions.flowWithLifecycle(
            actionsOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect { action ->
            onSidebarAction?.invoke(action)
        }
    }

    // View -> Model
    val sharedEvents =
        sidebarView.eventFlow
            .shareIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly)

    val eventsOwner = viewLifecycleOwner
    eventsOwner.lifecycleScope.launch {
        sharedEvents.flowWithLifecycle(
            eventsOwner.lifecycle,
            Lifecycle.State.STARTED,
        ).collect {
            sidebarViewModel.onEvent(it)
        }
    }

    val loadEvent = SidebarLoadEvent.Load(SidebarAction.LoadViewState(sidebarType))
    val viewModel = sidebarViewModel
    // Runs once, the first time the view lifecycle reaches STARTED, and requests the state for
    // this sidebar type.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        viewModel.onEvent(loadEvent)
    }
}
