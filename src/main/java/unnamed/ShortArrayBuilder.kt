/*
 * Grows a ShortArray on demand; data must be assigned before use, and build copies the first
 * position elements.
 */
package unnamed

class ShortArrayBuilder: ArrayBuilder<ShortArray>() {
    lateinit var data: ShortArray

    var position = 0

    override fun build(): ShortArray = data.copyOf(position)

    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity) {
            // Grows to at least double the size: a size of 8 asked for 10 becomes 16.
            val newSize = maxOf(capacity, data.size * 2)
            val tmp = data.copyOf(newSize)
            data = tmp
        }
    }

    override fun getSize(): Int = position
}
