package unnamed

internal abstract class PaddedHashAlgorithm(blockSize: Int, name: String) : Hasher(blockSize, name) {
    // Pads with a 0x80 marker and zeros, then appends the message length in bits as a big-endian 64-bit value.
    override fun finish(byteCount: Long): ByteArray {
        val blockSize = 64
        val remain = (byteCount % blockSize).toInt()
        // The tail needs 9 bytes: the 0x80 marker plus 8 length bytes. With byteCount 60, remain
        // is 60 and only 4 bytes are left, so padSize is 128 - 60 = 68.
        val padSize = if ((blockSize - remain) < 9) (blockSize * 2) - remain else blockSize - remain
        val padding = ByteArray(padSize).apply {
            set(0, 0x80.toByte())
            val bitCount = byteCount * 8
            for (i in 0 until 8) {
                set(padSize - 1 - i, ((bitCount ushr (i * 8)) and 0xFF).toByte())
            }
        }
        return padding
    }
}
