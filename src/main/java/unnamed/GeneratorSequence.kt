/*
 * A lazy sequence whose first value comes from producer and each later value from getNextValue
 * applied to the previous one, ending at the first null. Each iterator calls producer again.
 */
package unnamed

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(private val producer: () -> T?, private val getNextValue: (T) -> T?) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {

        private var nextValue: T? = null

        // The state is -2 before the first value, -1 after a value has been taken, 0 at the end,
        // and 1 when a value is ready.
        private var nextState: Int = -2

        private fun calcNext() {
            nextValue = if (nextState == -2) producer()
            else getNextValue(nextValue!!)
            nextState = if (nextValue == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState < 0)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val result = nextValue as T
            nextState = -1
            return result
        }
    }
}
