/*
 * Undo stack: push saves current before replacing it, pop restores the most recent saved value,
 * and clear resets to initialValue.
 */
package unnamed

import java.util.ArrayList

abstract class StateHistory<T> (val initialValue: T) : StateHolder<T> {

    private val stack = ArrayList<T>()

    var current: T = initialValue
        private set

    abstract fun onReset()

    override fun push(state: T) {
        stack.add(current)
        current = state
    }

    override fun clear() {
        stack.clear()
        current = initialValue
        onReset()
    }

    override fun pop() {
        // Calling pop before any push throws an IllegalStateException.
        check(stack.isNotEmpty())
        current = stack.removeAt(stack.size - 1)
    }

    override fun peek(): T = current
}
