/*
 * Reads JSON tokens straight from an in-memory string by moving the inherited currentPosition
 * cursor, where -1 marks input that ran out. Each method first skips the four JSON whitespace
 * characters. Peeking and consuming move the cursor past the character they find, while
 * canConsumeValue and skipWhitespace leave it on that character. consumeString returns a plain
 * substring when no backslash comes before the closing quote, and otherwise decodes escapes into
 * the inherited builder.
 */
package unnamed

open class JsonLexer(@JvmField val source: String) : AbstractJsonLexer() {

    /**
     * Returns true when the next non-whitespace character is not a comma, colon, closing bracket
     * or closing brace, and leaves the cursor on it. At end of input the cursor is left at the
     * length and false is returned.
     */
    public override fun canConsumeValue(): Boolean {
        var current = currentPosition

        if (current == -1) return false
        while (current < source.length) {

            val c = source[current]

            when (c) {
                ' ', '\n', '\r', '\t' -> {
                    ++current
                    continue
                }

                ',', ':', ']', '}' -> {
                    this.currentPosition = current
                    return false
                }

                else -> {
                    this.currentPosition = current
                    return true
                }
            }
        }
        this.currentPosition = current
        return false
    }

    /**
     * Fast-path example: for the four characters quote, a, b, quote at position 0, the opening
     * quote is consumed (cursor 1), indexOf finds the closing quote at 3, and ab is returned with
     * the cursor at 4.
     */
    final override fun consumeString(): String {
        consumeNextToken('"')
        val current = currentPosition
        val newPosition = source.indexOf('"', startIndex = current)
        if (newPosition == -1) {
            failEof()
            failToken(1, false)
        }

        // Priority is a usual case: no string escapes

        for (i in current until newPosition) {
            if (source[i] == '\\') {
                // Ouch, slow path
                var usedSlowPath = false
                var sourcePosition = currentPosition
                var currentIndex = i
                var currentChar = source[currentIndex]

                // Decodes up to an unescaped quote. Each backslash flushes the pending raw range
                // into builder, appends the decoded escape, and starts the next raw range after
                // it.
                while (currentChar != '"') {
                    if (currentChar == '\\') {
                        builder.appendRange(currentSource(), sourcePosition, currentIndex)
                        currentIndex++
                        val escapeIndex = ensureInBounds(currentIndex)
                        if (escapeIndex == -1) fail("Expected escape sequence to continue, got EOF")
                        var nextIndex = escapeIndex + 1
                        val escaped = source[escapeIndex]
                        // A u escape is handed to appendHex, whose return value becomes the index
                        // after the escape.
                        if (escaped == 'u') {
                            nextIndex = appendHex(nextIndex, source)
                        } else {
                            // Other escapes are looked up in escapeToChar by character code, only
                            // below 'u'; a zero result means the escape is not recognised and
                            // parsing fails.
                            val replacement = if (escaped < 'u') CharMappings.escapeToChar[escaped.code] else '\u0000'
                            if (replacement == '\u0000') fail("Invalid escaped char '$escaped'")
                            builder.append(replacement)
                        }
                        // An escape that ends on the last character leaves no room for a closing
                        // quote, so ensureInBounds gives -1 and parsing fails.
                        sourcePosition = ensureInBounds(nextIndex)
                        if (sourcePosition == -1) fail("Unexpected EOF", sourcePosition)
                    } else {
                        currentIndex++
                        if (currentIndex < source.length) {
                            currentChar = source[currentIndex]
                            continue
                        }
                        // Reached the end of the input inside the string
                        builder.appendRange(currentSource(), sourcePosition, currentIndex)
                        sourcePosition = ensureInBounds(currentIndex)
                        if (sourcePosition == -1) fail("Unexpected EOF", sourcePosition)
                    }
                    currentIndex = sourcePosition
                    usedSlowPath = true
                    currentChar = source[currentIndex]
                }

                val result: String
                if (usedSlowPath) {
                    result = buildString(sourcePosition, currentIndex)
                } else {
                    result = currentSource().substring(sourcePosition, currentIndex)
                }
                // +1 to skip the last quote
                this.currentPosition = currentIndex + 1
                return result
            }
        }

        // Seems there is no escaped sequences after all
        this.currentPosition = newPosition + 1
        return source.substring(current, newPosition)
    }

    /**
     * Moves the cursor past the first non-whitespace character and returns tokenOf for it. A
     * cursor of -1 or at the end sets the cursor to the length and returns 10.
     */
    override fun peekNextToken(): Byte {
        var current = currentPosition

        while (current != -1 && current < source.length) {
            val ch = source[current++]
            when (ch) {
                ' ', '\n', '\r', '\t' -> continue
                else -> {
                    this.currentPosition = current
                    return tokenOf(ch)
                }
            }

        }
        this.currentPosition = source.length
        return 10
    }

    /**
     * Consumes whitespace and then exactly the expected character. Any other character fails with
     * the cursor already past it, and running out of input sets the cursor to -1 before failing.
     */
    override fun consumeNextToken(expected: Char) {
        var current = currentPosition
        if (current == -1) failExpected(expected)

        while (current < source.length) {
            val char = source[current++]

            when (char) {
                // Inlined version of `String.trim` without String.substring allocation
                ' ', '\n', '\r', '\t' -> continue
                else -> {
                    this.currentPosition = current
                    if (char == expected) return
                    failExpected(expected)
                }
            }
        }

        this.currentPosition = -1
        failExpected(expected)
    }

    final override fun currentSource(): String {
        return source
    }

    /**
     * Lookahead that requires token 6, then a key string equal to keyToMatch, then token 5, and
     * returns the next key-style string. The finally block restores the cursor and clears
     * peekedString on every exit, exceptions included, so lexer state is unchanged afterwards.
     */
    final override fun tryConsumeKey(keyToMatch: String, lenient: Boolean): String? {
        val current = currentPosition

        try {
            if (peekNextToken() != 6.toByte()) return null
            if (consumeKeyString(lenient) != keyToMatch) return null // Doesn't look like our key

            peekedString = null // Reset string as it might be not the key
            if (peekNextToken() != 5.toByte()) return null
            return consumeKeyString(lenient)

        } finally {
            this.currentPosition = current
            this.peekedString = null

        }
    }

    /**
     * Maps any index at or past the end to -1 and leaves others alone: for a 5-character source, 4
     * stays 4 and 5 becomes -1.
     */
    final override fun ensureInBounds(nonProcessedPosition: Int): Int {
        return if (nonProcessedPosition >= source.length) -1
        else nonProcessedPosition
    }

    /**
     * Stores and returns the index of the next non-whitespace character, or the length at end of
     * input; -1 is returned untouched.
     */
    override fun skipWhitespace(): Int {
        var current = currentPosition
        if (current == -1) return current

        while (current < source.length) {
            val char = source[current]
            when (char) {
                ' ', '\n', '\r', '\t' -> ++current
                else -> {
                    this.currentPosition = current
                    return current
                }
            }
        }
        this.currentPosition = current
        return current
    }
}
