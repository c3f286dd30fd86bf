/*
 * Byte buffer that grows on demand and snapshots its used part into a ByteArrayHolder.
 */
package unnamed

public class ByteStringBuilder : ArrayBuilder() {
    lateinit var buffer: ByteArray
    override var size: Int = 0

    override fun ensureCapacity(cnt: Int) {
        if (buffer.size < cnt) {
            val sz = buffer.size * 2
            // Doubles the buffer, or grows straight to cnt: 8 bytes and cnt 20 gives 20.
            buffer = buffer.copyOf(if (cnt < sz) sz else cnt)
        }
    }

    override fun toByteString(): Any {
        return ByteArrayHolder(buffer.copyOf(size))
    }
}
