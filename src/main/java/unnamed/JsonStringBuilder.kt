/*
 * Appends JSON text into a growable char array, with length marking the used part. writeString
 * quotes and escapes strings, while writeName and writeLong copy raw text. Every write first calls
 * ensureCapacity, which may replace buffer, so any code holding a local copy must reread it
 * afterwards. buffer must be assigned before the first write. recycle offers the array to a shared
 * pool.
 */
package unnamed

import kotlin.math.max

class JsonStringBuilder : TextWriter {
    lateinit var buffer: CharArray
    @JvmField
    var length = 0

    override fun writeChar(c: Char) {
        ensureCapacity(length, 1)
        buffer[length++] = c
    }

    override fun writeString(s: String) {
        // The fast path copies the whole string after an opening quote, then scans it. Only when
        // some character needs escaping does it rewrite from that point.
        var index = length
        // Reserves room for the string plus both quotes.
        ensureCapacity(index, s.length + 2)
        var buffer = this.buffer
        buffer[index++] = '"'
        s.toCharArray(buffer, index, 0, s.length)
        val end = index + s.length
        var i = index
        while (i < end) {
            // Flags are looked up by char code, and codes past the table count as 0, meaning no
            // escape.
            if (JsonEscapes.escapeFlags.getOrElse(buffer[i].code) { 0 } != 0) {
                // Rewrite from the first character that needs escaping
                for (j in (i - index) until s.length) {
                    // Each step reserves two slots, which is enough for a plain char or a
                    // backslash pair; longer replacements reserve more below.
                    ensureCapacity(i, 2)
                    buffer = this.buffer
                    val c = s[j]
                    // Flag 0 copies the char, and flag 1 writes the full replacement from
                    // escapeStrings. Any other flag is itself the char written after a backslash.
                    when (val escapeCode = JsonEscapes.escapeFlags.getOrElse(c.code) { 0 }.toInt()) {
                        0 -> buffer[i++] = c
                        1 -> {
                            val escape = JsonEscapes.escapeStrings[c.code]!!
                            ensureCapacity(i, escape.length)
                            buffer = this.buffer
                            escape.toCharArray(buffer, i, 0, escape.length)
                            i += escape.length
                            length = i
                        }
                        else -> {
                            buffer[i] = '\\'
                            buffer[i + 1] = escapeCode.toChar()
                            i += 2
                            length = i
                        }
                    }
                }
                // Escapes can push the text past the first reservation, so room for the closing
                // quote is checked again.
                ensureCapacity(i, 1)
                this.buffer[i] = '"'
                length = i + 1
                return
            }
            ++i
        }
        // Example: writing abc at length 0 puts the quotes at 0 and 4 and the chars at 1 to 3,
        // leaving length at 5.
        buffer[end] = '"'
        length = end + 1
    }

    override fun writeLong(l: Long) {
        // Decimal digits need no quotes or escapes, so they are copied as raw text.
        writeName(l.toString())
    }

    override fun writeName(s: String) {
        if (s.isEmpty()) return
        ensureCapacity(length, s.length)
        s.toCharArray(buffer, length, 0, s.length)
        length += s.length
    }

    fun ensureCapacity(index: Int, count: Int) {
        val newSize = index + count
        // Grows even when the need exactly equals the size. The new size is the larger of twice
        // index and the need, e.g. size 16, index 15, count 4 gives 30.
        if (buffer.size <= newSize) {
            buffer = buffer.copyOf(max(index * 2, newSize))
        }
    }

    fun recycle() {
        val pool = ArrayPools.charArrayPool
        val array = buffer
        // Locking the pool keeps its char total and its array list in step.
        synchronized(pool) {
            val totalChars = pool.totalChars
            // Only keep the array while the pool stays under its limit
            if (array.size + totalChars < PoolLimits.MAX_CHARS) {
                pool.totalChars = totalChars + array.size
                pool.arrays.addLast(array)
            }
        }
    }

    override fun toString(): String {
        // Chars past length are spare capacity and are left out.
        return buffer.concatToString(endIndex = length)
    }
}
