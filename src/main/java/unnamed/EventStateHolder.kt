package unnamed

import dk.soltanex.coroutine.SingleRunningScope
import dk.torletro.synopsis.domain.EventInteractor

class EventStateHolder(val interactor: EventInteractor) : BaseStateHolder() {
    val mutableState = interactor.viewStateFlowCopy
    val state = interactor.actionFlowCopy

    init {
        // Work launched through the interactor's scope is tied to viewModelScope.
        interactor.coroutineScope = SingleRunningScope(viewModelScope)
    }
}
