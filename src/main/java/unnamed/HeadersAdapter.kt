/*
 * Exposes Headers through the HeaderMap interface as a multimap: lookups go through values(name),
 * and names are gathered by index into a case-insensitive set.
 */
package unnamed

import java.util.Collections
import java.util.TreeSet
import unnamed.Headers

class HeadersAdapter(val headers: Headers) : HeaderMap {

    override fun entries(): Set<Map.Entry<String, List<String>>> =
        headers.toMultimap().entries

    override fun get(name: String): String? =
        getValuesForName(name)?.firstOrNull()

    /**
     * Turns an empty value list into null, so get returns null for an absent name.
     */
    fun getValuesForName(name: String): List<String>? {
        val values = headers.values(name)
        return if (values.isEmpty()) null else values
    }

    override fun isMultiMap(): Boolean = true

    override fun forEach(body: (String, List<String>) -> Unit) {
        super.forEach(body)
    }

    /**
     * Names differing only in case collapse into one sorted entry, and the returned set is
     * read-only.
     */
    override fun names(): Set<String> {
        val set = Collections.unmodifiableSet(
            TreeSet<String>(String.CASE_INSENSITIVE_ORDER).apply {
                for (i in 0 until headers.size) {
                    add(headers.name(i))
                }
            }
        )
        return set
    }
}
