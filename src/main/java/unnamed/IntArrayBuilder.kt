/*
 * Grows an int buffer and builds a snapshot of its first size entries. values must be assigned
 * before any call.
 */
package unnamed

internal class IntArrayBuilder : ArrayBuilder() {

    lateinit var values: IntArray

    override var size: Int = 0

    override fun build(): Any {
        return IntArrayWrapper(values.copyOf(size))
    }

    override fun ensureCapacity(capacity: Int) {
        if (values.size < capacity) {
            // Capacity at least doubles: a buffer of 4 asked for 5 grows to 8, and asked for 20
            // grows to exactly 20.
            var newSize = values.size * 2
            if (capacity > newSize) newSize = capacity
            values = values.copyOf(newSize)
        }
    }
}
