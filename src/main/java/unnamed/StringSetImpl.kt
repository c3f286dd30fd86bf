/*
 * Concrete string set that passes its array, entry set and item list straight to StringSetBase.
 */
package unnamed

class StringSetImpl(
    strings: Array<String>,
    entries: Set<*>,
    items: ArrayList<*>
) : StringSetBase(strings, entries, items)
