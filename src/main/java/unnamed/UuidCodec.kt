package unnamed

class UuidCodec : UuidCodecBase() {

    companion object {

        @JvmStatic
        fun checkHyphen(pos: Int, encoded: String) {
            require(encoded[pos] == '-') { "Expected '-' (hyphen) at index 8, but was " + encoded[pos] }
        }

        // Writes the low [length] bytes of [value] as hex digits, two per byte, filling [array] from the end
        @JvmStatic
        fun writeLongHex(value: Long, array: ByteArray, offset: Int, length: Int) {
            var remaining = value
            // Two characters per byte; e.g. offset 0 and length 4 fill indices 0 to 7, with the
            // lowest byte last.
            var j = offset + 2 * length
            for (i in 0 until length) {
                // Each entry holds two digit characters, the high one in bits 8 to 15.
                val w = HexDigits.byteToHexDigits[(remaining and 0xFFL).toInt()]
                array[j - 2 + 1] = w.toByte()
                array[j - 2] = (w shr 8).toByte()
                remaining = remaining shr 8
                j -= 2
            }
        }
    }
}
