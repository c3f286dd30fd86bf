/*
 * Splits one segment of a key=value string, bounded by beginIndex and delimiter, into trimmed name
 * and value and passes them to the sink, decoding each part as a query component when
 * isReplaceSink is set.
 */
package unnamed

/**
 * Helper class to parse a string of the form key=value
 */
object PairParser {

    fun parseNameValue(sink: ParameterSink, input: String, beginIndex: Int, equalsIndex: Int, delimiter: Int, isReplaceSink: Boolean) {
        if (equalsIndex == -1) {
            // Without an equals sign the whole trimmed segment becomes a name with an empty value
            // list, and a blank segment adds nothing.
            val beginIndex2 = findTrimmedStart(beginIndex, delimiter, input)
            val endIndex = findTrimmedEnd(beginIndex2, delimiter, input)
            if (endIndex > beginIndex2) {
                val address = if (isReplaceSink) input.decodeQueryComponent(beginIndex2, endIndex) else input.substring(beginIndex2, endIndex)
                sink.addValues(address, emptyList())
            }
        } else {
            val keyStart = findTrimmedStart(beginIndex, equalsIndex, input)
            val keyEnd = findTrimmedEnd(keyStart, equalsIndex, input)
            // A blank key drops the pair, while an empty value is still added: for "k = v" with
            // equalsIndex 2 and delimiter 5, the key trims to 0..1 and the value to 4..5.
            if (keyEnd > keyStart) {
                val key = if (isReplaceSink) input.decodeQueryComponent(keyStart, keyEnd) else input.substring(keyStart, keyEnd)
                val valueStart = findTrimmedStart(equalsIndex + 1, delimiter, input)
                val valueEnd = findTrimmedEnd(valueStart, delimiter, input)
                val value = if (isReplaceSink) input.decodeQueryComponent(valueStart, valueEnd, true) else input.substring(valueStart, valueEnd)
                sink.addPair(key, value)
            }
        }
    }

    fun findTrimmedEnd(beginIndex: Int, endIndex: Int, s: CharSequence): Int {
        var keyEnd = endIndex
        while (keyEnd > beginIndex && s[keyEnd - 1].isWhitespace()) {
            keyEnd--
        }
        return keyEnd
    }

    fun findTrimmedStart(beginIndex: Int, endIndex: Int, s: CharSequence): Int {
        var keyStart = beginIndex
        while (keyStart < endIndex && s[keyStart].isWhitespace()) {
            keyStart++
        }
        return keyStart
    }
}
