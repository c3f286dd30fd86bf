package unnamed

/**
 * Actions carry an event, a state change or a screen state. Empty and the No* objects carry
 * nothing.
 */
sealed class ViewAction {

    /** Actions that carry an event. */
    sealed class EventAction : ViewAction() {

        data class Event<T : ViewEventContract.Event>(val event: T): EventAction()

        object NoEvent : EventAction()
    }

    /** Actions that carry a state change. */
    sealed class StateAction : ViewAction() {

        data class StateChange<T : ViewStateContract.State>(val state: T) : StateAction()

        object NoStateChange : StateAction()
    }

    object Empty : ViewAction()


    data class OnStateChange<T : ScreenState>(val state: T) : ViewAction()
}
