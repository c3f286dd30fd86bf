/*
 * Growable IntArray builder whose build returns a copy holding only the first size elements.
 */
package unnamed

class IntArrayBuilder2 : ArrayBuilder<IntArray>() {

    lateinit var buffer: IntArray

    @JvmField
    var size = 0

    override fun getSize(): Int = size

    /**
     * Grows to at least double the current length: from 4, a request of 5 gives 8 and a request of
     * 20 gives 20.
     */
    override fun ensureCapacity(i: Int) {
        if (buffer.size < i) {
            val minIncrement = buffer.size * 2
            val increment = if (i < minIncrement) minIncrement else i
            buffer = buffer.copyOf(increment)
        }
    }

    override fun build(): IntArray = buffer.copyOf(size)

}
