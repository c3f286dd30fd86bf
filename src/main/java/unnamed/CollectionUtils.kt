/*
 * Helpers that merge two collections and filter out null or placeholder entries.
 */
package unnamed

fun <T> union(c1: Collection<T>?, c2: Collection<T>): Collection<T>? {
    // An empty c2 returns c1 unchanged, even when c1 is null.
    if(c2.isEmpty()) return c1
    if(c1 == null) return c2
    // A LinkedHashSet c1 is changed in place; any other collection is copied first. Duplicates
    // drop and first-seen order is kept, e.g. [a, b] plus [b, c] gives [a, b, c].
    val result = if (c1 is LinkedHashSet<T>) c1 else LinkedHashSet(c1)
    result.addAll(c2)
    return result
}

// Keeps the non-null entries that are not the placeholder item
fun filterOutSentinels(items: ArrayList<Any?>): ItemList<Any?> {
    val result = ItemList<Any?>()
    for (item in items) {
        // Every element must be an Item or null for this cast to hold.
        val entry = item as Item?
        if (entry != null && entry !== Item.Placeholder) {
            result.add(item)
        }
    }
    return result
}
