/*
 * Read-only header map that copies each incoming value list into a KeyNormalizingMap at
 * construction, so later changes to the caller's lists aren't seen. Lookups go through the
 * normalizing map, while entries and names are handed out only as unmodifiable views.
 */
package unnamed

import java.util.Collections

public open class UnmodifiableHeaders(
    headers: Map<String, List<String>>,
) : ValuesMap {
    override val normalizesNames: Boolean = true

    val values: Map<String, List<String>> = KeyNormalizingMap<List<String>>().apply {
        for ((key, value) in headers) {
            this[key] = List(value.size) { value[it] }
        }
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> = Collections.unmodifiableSet(values.entries)

    override fun get(name: String): String? {
        val values = values[name]
        return if (values != null) {
            // Returns only the first value. An empty list for a present name gives null.
            values.firstOrNull()
        } else {
            null
        }
    }

    /**
     * Visits entries in the map's own iteration order, and ignores the visitor's result.
     */
    override fun forEach(body: EntryVisitor<String, List<String>, CallbackResult>) {
        for ((key, value) in values) {
            body.visit(key, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValuesMap) return false
        if (normalizesNames != other.normalizesNames) return false
        // Needs the same normalizesNames flag and equal entry sets, so it can equal other
        // ValuesMap implementations too.
        return entries() == other.entries()
    }

    override fun hashCode(): Int {
        val entries = entries()
        // The flag is weighted by 961, which is 31 * 31, before being added to the entry set's
        // hash.
        return entries.hashCode() + normalizesNames.hashCode() * 961
    }

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun names(): Set<String> = Collections.unmodifiableSet(values.keys)
}
