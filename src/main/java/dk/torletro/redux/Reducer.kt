package dk.torletro.redux

/**
 * Reducer is a "state producer" it consumes the actions and the old state which it reduces and returns
 */
interface Reducer<S : State, A : Action> {
    /**
     * Results equal to the previous state are dropped by the store.
     */
    fun reduce(oldState: S, action: A): S
}
