/*
 * Splits SVG path data into segments, each made of a command letter and its float arguments, and
 * passes them to a PathSegmentBuilder whose segment list is returned. The outer loop cuts the
 * string at command letters. The inner loop then splits each segment's text into numbers, using
 * spaces, commas, a minus sign that does not follow an exponent, or a second dot as separators. A
 * null input returns the shared empty list.
 */
package unnamed

/**
 * Parser for SVG Path strings
 *
 * @suppress
 */
object SvgPathParser {

    val EMPTY_LIST = emptyList<PathSegment>()

    // Reading the value forces the class to be initialized.
    init { BufferConfig.defaultValue }

    fun parsePathData(pathData: String?): List<PathSegment> {
        return if (pathData != null) {
            val builder = PathSegmentBuilder()
            // The result is the builder's own mutable list. It is cleared first so that it holds
            // only the segments of this parse.
            val segments: MutableList<PathSegment> = builder.segments
            segments.clear()
            var startIndex = 0
            // endIndex starts at 1, so the first character, normally the opening command letter,
            // is never taken as the start of a new segment.
            var endIndex = 1
            val length = pathData.length
            while (endIndex < length) {
                // A segment ends at the next command letter; 'e' and 'E' belong to exponents.
                while (endIndex < length) {
                    val char = pathData[endIndex]
                    val code = char.code
                    // (code-90)*(code-65) is zero or negative only when code lies from 65 to 90,
                    // which is 'A' to 'Z'. For 'M' (77) it is -13*12 = -156, so 'M' counts as a
                    // letter. The second product does the same check for 'a' to 'z'.
                    if (((code - 90) * (code - 65) <= 0 || (code - 122) * (code - 97) <= 0)
                        && char != 'e' && char != 'E'
                    ) {
                        break
                    }
                    endIndex++
                }
                val arg = pathData.substring(startIndex, endIndex)
                // Trimming removes spaces and control characters, that is, every character at or
                // below ' ', from both ends.
                val dataList = arg.trim { it <= ' ' }
                if (dataList.isNotEmpty()) {
                    val values = if (dataList[0] != 'z' && dataList[0] != 'Z') {
                        val argCount: Int = dataList.length
                        // Every value needs at least one character, so the segment's length is an
                        // upper bound on how many values it can hold.
                        val obtain = FloatArray(argCount)
                        var valCount = 0
                        // Parsing starts at 1 to skip the command letter.
                        var argStart = 1
                        while (argStart < argCount) {
                            var prevWasExponent = false
                            var seenDot = false
                            var endOfNumber = false
                            var startsNext = false
                            var argEnd = argStart
                            while (argEnd < dataList.length) {
                                val dataSymbol = dataList[argEnd]
                                when (dataSymbol) {
                                    ' ', ',' -> {
                                        prevWasExponent = false
                                        endOfNumber = true
                                    }

                                    '-' -> {
                                        // A minus sign starts a new number unless it follows an exponent.
                                        if (argEnd != argStart && !prevWasExponent) {
                                            // For "M10-20", the '-' at index 3 ends "10", and
                                            // because startsNext is set, -20 is read starting from
                                            // that '-'.
                                            endOfNumber = true
                                            startsNext = true
                                        }
                                        prevWasExponent = false
                                    }

                                    '.' -> {
                                        // A second dot starts a new number.
                                        if (!seenDot) {
                                            seenDot = true
                                        } else {
                                            endOfNumber = true
                                            // For example, ".5.5" is read as the two values 0.5
                                            // and 0.5.
                                            startsNext = true
                                        }
                                        prevWasExponent = false
                                    }

                                    else -> {
                                        // Remembering an exponent letter keeps "1e-5" as one
                                        // number instead of breaking it at the '-'.
                                        prevWasExponent = dataSymbol == 'e' || dataSymbol == 'E'
                                    }
                                }
                                if (endOfNumber) {
                                    break
                                }
                                ++argEnd
                            }
                            // Consecutive separators such as ", " produce empty ranges, and these
                            // are skipped.
                            if (argStart < argEnd) {
                                obtain[valCount] = dataList.substring(argStart, argEnd).toFloat()
                                ++valCount
                            }
                            // A space or comma that ends a number is stepped over, while a '-' or
                            // '.' that ends one is kept as the first character of the next number.
                            argStart = if (startsNext) argEnd else argEnd + 1
                        }
                        if (valCount < 0) {
                            throw IllegalArgumentException()
                        } else if (argCount < 0) {
                            throw IndexOutOfBoundsException()
                        }
                        // The values are copied into an array sized exactly to the count parsed.
                        val floatArray = FloatArray(valCount)
                        System.arraycopy(obtain, 0, floatArray, 0, minOf(valCount, argCount))
                        floatArray
                    } else {
                        FloatArray(0)
                    }
                    builder.addSegment(dataList[0], values)
                }

                // The next segment starts at the command letter that stopped the scan.
                startIndex = endIndex
                endIndex++
            }
            // This adds a final one-letter command that the loop stopped before reading. For "M0
            // 0Z" the loop ends with startIndex 4 and endIndex 5, so 'Z' is added here with no
            // values.
            if (endIndex - startIndex == 1 && startIndex < length) {
                builder.addSegment(pathData.get(startIndex), FloatArray(0))
            }
            segments
        } else {
            EMPTY_LIST
        }
    }

}
