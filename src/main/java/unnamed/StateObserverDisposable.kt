/*
 * On dispose, a pending enter event is emitted to the callback as an ExitEvent and the state is
 * cleared. Later disposes do nothing.
 */
package unnamed

class StateObserverDisposable (
    val state: MutableValue<EnterEvent?>,
    val callback: EventSource?
) : DisposableResult {

    override fun dispose() {
        val current = state.value
        if (current != null) {
            val wrapper = ExitEvent(current)
            callback?.tryEmit(wrapper)
            state.value = null
        }
    }
}
