/*
 * Grows a byte buffer on demand and counts filled bytes in size; build returns a copy trimmed to
 * size, and buffer must be assigned before any call.
 */
package unnamed

internal class ByteArrayBuilder : ArrayBuilder<ByteArray>() {
    lateinit var buffer: ByteArray
    var size: Int = 0

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Doubles or jumps straight to the need: a 10-byte buffer asked for 11 grows to 20,
            // asked for 25 grows to 25.
            val newSize = if (requiredCapacity < buffer.size * 2) buffer.size * 2 else requiredCapacity
            buffer = buffer.copyOf(newSize)
        }
    }
    override final fun build(): Any = buffer.copyOf(size)
    override final fun position(): Int = size
}
