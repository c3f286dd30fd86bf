package unnamed

/**
 * A formatter for a value of type [T].
 */
public interface ValueFormatter<T> {

    /**
     * Formats the value into a textual representation.
     *
     * @param value The value to format.
     * @param formatOptions The options to use when formatting the value.
     * @return The formatted value.
     */
    public fun format(
        value: T,
        formatOptions: FormatOptions,
    ): String
}
