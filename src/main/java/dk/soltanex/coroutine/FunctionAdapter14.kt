/*
 * Forwards each emitted value to the wrapped function; equality and hash code depend on that
 * function alone.
 */
package dk.soltanex.coroutine

import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a suspending function as a [FlowCollector].
 */
class FunctionAdapter14<in T>(
    @JvmField val function: suspend (T) -> Unit
) : FlowCollector<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override suspend fun emit(value: T) {
        return function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any collector whose function delegate equals this function, including adapters
        // of other classes.
        return other is FlowCollector<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
