package unnamed

object JsonEscapes {
    val escapeFlags: ByteArray
    val escapeStrings: Array<String?>

    init {
        val strings = arrayOfNulls<String>(93)
        for (c in 0..31) {
            strings[c] = "\\u${hexDigit(c shr 12)}${hexDigit(c shr 8)}${hexDigit(c shr 4)}${hexDigit(c)}"
        }
        strings['\"'.code] = "\\\""
        strings['\\'.code] = "\\\\"
        strings['\t'.code] = "\\t"
        strings['\b'.code] = "\\b"
        strings['\n'.code] = "\\n"
        strings['\r'.code] = "\\r"
        strings['\u000C'.code] = "\\f"
        escapeStrings = strings

        val flags = ByteArray(93)
        for (i in 0..31) flags[i] = 1
        flags['\"'.code] = '\"'.code.toByte()
        flags['\\'.code] = '\\'.code.toByte()
        flags['\t'.code] = 't'.code.toByte()
        flags['\b'.code] = 'b'.code.toByte()
        flags['\n'.code] = 'n'.code.toByte()
        flags['\r'.code] = 'r'.code.toByte()
        flags['\u000C'.code] = 'f'.code.toByte()

        escapeFlags = flags
    }

    fun hexDigit(x: Int) = (x and 0xf).toString(16)[0]

    fun appendEscaped(value: String, result: StringBuilder) {
        result.append('\"')
        val length = value.length
        var lastPos = 0

        for (i in 0 until length) {
            val c = value[i]
            val peek = escapeStrings
            // Characters with code 93 or above, or with no table entry, are copied later in bulk;
            // for a"b, "a" is flushed at index 1, then \", and lastPos becomes 2.
            if (c.code < peek.size && peek[c.code] !== null) {
                result.append(value, lastPos, i)
                result.append(peek[c.code]!!)
                lastPos = i + 1
            }
        }
        // lastPos stays 0 only when nothing was escaped, so the whole string is appended in one
        // call.
        if (lastPos != 0) {
            result.append(value, lastPos, value.length)
        } else {
            result.append(value)
        }

        result.append('\"')
    }
}
