/*
 * Pairs a MutableValue with a CoroutineContext, passing value reads and writes straight through to
 * it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ContextualState<T>(
    state: MutableValue<T>,
    coroutineContext: CoroutineContext,
) : FrontendStateContainer<T>, MutableValue<T> {
    override fun getValue() = state.value

    override fun setValue(value: T) {
        state.value = value
    }

    override val coroutineContext: CoroutineContext = coroutineContext

    val state: MutableValue<T> = state
}
