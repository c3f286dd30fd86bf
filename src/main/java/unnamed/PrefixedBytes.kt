package unnamed

import java.nio.ByteBuffer

/**
 * Parts of 3 and 2 bytes pack into 3 + 8 + 2 = 13 bytes, with big-endian lengths.
 */
class PrefixedBytes(val first: ByteArray, val second: ByteArray) {
    // Each part is preceded by its length as a 4-byte int.
    val payload: ByteArray = ByteBuffer
            .allocate(first.size + 8 + second.size)
            .putInt(first.size)
            .put(first)
            .putInt(second.size)
            .put(second)
            .array()
}
