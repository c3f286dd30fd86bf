/*
 * ViewModel that exposes an interactor's state and action streams, hands it a SingleRunningScope
 * over viewModelScope at construction, and forwards each view event to its reduce.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.soltanex.coroutine.SingleRunningScope
import dk.torletro.synopsis.domain.EventInteractor

class EventStateHolder(val interactor: EventInteractor) : ViewModel() {
    val state = interactor.state
    val action = interactor.actions

    init {
        interactor.coroutineScope = SingleRunningScope(viewModelScope)
    }

    fun onEvent(event: ViewEvent) = interactor.reduce(event)
}
