/*
 * Writes chars, strings, longs and names through separate calls; implementations choose the output
 * format.
 */
package unnamed

public interface TextWriter {
    public fun writeChar(value: Char)
    public fun writeString(value: String)
    public fun writeLong(value: Long)
    public fun writeName(name: String)

    public companion object
}
