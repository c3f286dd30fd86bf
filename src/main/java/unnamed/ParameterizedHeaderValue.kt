/*
 * Renders a header value as its content followed by "; name=value" pairs. Values that are neither
 * token-only nor already quoted are quoted and escaped.
 */
package unnamed

public abstract class ParameterizedHeaderValue(
    public val content: String,
    public val parameters: List<HeaderParameter>
) {
    final override fun toString(): String {
        if (parameters.isEmpty()) return content

        // The capacity adds 3 per parameter for "; " and "=", so "text/plain" with charset=utf-8
        // reserves 10 + 7 + 5 + 3 = 25 chars, the exact output length.
        return buildString(
            capacity = content.length + parameters.sumOf { it.name.length + it.value.length + 3 }
        ) {
            append(content)
            parameters.forEach { parameter ->
                append("; ")
                append(parameter.name)
                append("=")

                val value = parameter.value
                // Values that are already quoted, or that consist only of token characters, are
                // written as-is. All others, including an empty value, are quoted and escaped, so
                // an empty value becomes "".
                if (value.isNotEmpty() &&
                    (value.isQuotedString() || value.all { it in TokenCharacters })
                ) {
                    append(value)
                } else {
                    // Backslash, double quote, CR, LF and tab are escaped, so a"b is written as
                    // "a\"b".
                    append('\"')
                    value.forEach {
                        when (it) {
                            '\\' -> append("\\\\")
                            '\"' -> append("\\\"")
                            '\r' -> append("\\r")
                            '\n' -> append("\\n")
                            '\t' -> append("\\t")
                            else -> append(it)
                        }
                    }
                    append('\"')
                }
            }
        }
    }

    /**
     * True when the string starts and ends with a quote and every interior quote has an odd number
     * of backslashes before it; "a\"b" passes, while "a"b" fails at the bare middle quote.
     */
    private fun String.isQuotedString(): Boolean {
        if (length < 2) return false
        if (this[0] != '\"' || this.last() != '\"') return false

        var position = 1
        while (true) {
            // indexOf cannot return -1 here because the last char is a quote, and the backslash
            // scan below stops at index 0 at the latest, since that char is a quote too.
            position = indexOf('\"', position)
            if (position == lastIndex) return true

            var backslashesCount = 0
            var backslashPosition = position - 1
            while (get(backslashPosition) == '\\') {
                backslashesCount++
                backslashPosition--
            }

            if (backslashesCount % 2 == 0) return false
            position++

            if (position >= length) return true
        }
    }
}
