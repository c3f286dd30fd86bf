/*
 * Wraps a map of named CacheEntry values and iterates it as key-value pairs. Two instances are
 * compared and hashed by their maps alone.
 */
package unnamed

/**
 * A collection of named parameter entries.
 */
class Parameters constructor(val entries: Map<String, CacheEntry>) : Iterable<Pair<String, Parameters.CacheEntry>> {

    /**
     * Create an empty parameters instance.
     */
    constructor() : this(emptyMap())

    override fun iterator(): Iterator<Pair<String, CacheEntry>> {
        val size = entries.size
        // Copies every entry into a list sized to the map at call time, so the returned iterator
        // walks that copy in the map's iteration order.
        return java.util.ArrayList<Pair<String, CacheEntry>>(size).apply {
            entries.forEach { (key, value) ->
                add(key to value)
            }
        }.iterator()
    }

    override fun equals(other: Any?) = this === other ||
        other is Parameters && entries == other.entries

    override fun hashCode() = entries.hashCode()

    override fun toString() = "Parameters(entries=$entries)"

    /** A parameter entry. */
    class CacheEntry {
        /**
         * Every CacheEntry equals every other one and hashes to 0, so two Parameters are equal
         * whenever their key sets match.
         */
        override fun equals(other: Any?): Boolean = this === other || other is CacheEntry

        override fun hashCode(): Int = 0

        override fun toString(): String = "Entry(value=null, memoryCacheKey=null)"
    }

    companion object {
        /** An empty instance without any parameters. */
        val EMPTY = Parameters()
    }

    class ParametersBuilder(parameters: Parameters) {

        /**
         * toMutableMap makes a copy, so edits to this builder's entries never change the source
         * Parameters' map.
         */
        val entries = parameters.entries.toMutableMap()
    }
}
