package dk.torletro.androidtv.sidebar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.coroutine.SingleRunningScope
import dk.torletro.androidtv.sidebar.domain.SidebarEventInteractor
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.SidebarEvent
import unnamed.SidebarState

/**
 * The sidebar's view model: its state and actions come from SidebarEventInteractor, which runs
 * the loads on this view model's scope.
 */
class SidebarViewModel(
    private val interactor: SidebarEventInteractor,
) : ViewModel() {

    init {
        interactor.coroutineScope = SingleRunningScope(viewModelScope)
    }

    val state: StateFlow<SidebarState> = interactor.uiState

    val actions: SharedFlow<SidebarAction> = interactor.actionFlow

    fun onEvent(event: SidebarEvent) {
        interactor.handleEvent(event)
    }
}
