/*
 * Exposes a LinkedHashMap of keyed items read-only, keeping their insertion order.
 */
package unnamed

class IntKeyedMap(entries: LinkedHashMap<Int, KeyedItem>) {
    val entries: Map<Int, KeyedItem> = entries
}
