/*
 * Implements a String-keyed MutableMap over a LinkedHashMap that stores converted keys. put, get,
 * remove and putAll convert each key with fromString, while keys and entries wrap the backing
 * views with converters. Equality and hash come from the backing map alone.
 */
package unnamed

class KeyNormalizingMap<Value : Any> internal constructor() : MutableMap<String, Value> {
    /**
     * Typed Any because it holds converted keys, not the given Strings; LinkedHashMap keeps
     * insertion order for all views.
     */
    private val backing: MutableMap<Any, Value> = LinkedHashMap()

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun containsKey(key: String): Boolean {
        return backing.containsKey(NormalizedKey(key))
    }

    override fun containsValue(value: Value): Boolean {
        return backing.containsValue(value)
    }

    override fun get(key: String): Value? {
        return backing[key.fromString()]
    }

    override fun put(key: String, value: Value): Value? {
        return backing.put(key.fromString(), value)
    }

    override fun remove(key: String): Value? {
        return backing.remove(key.fromString())
    }

    override fun putAll(from: Map<out String, Value>) {
        // Keys are converted as in put, so source keys that convert alike keep only the later
        // value.
        for ((k, v) in from) backing[k.fromString()] = v
    }

    override fun clear() {
        backing.clear()
    }

    override val keys: MutableSet<String>
        get() = GetIndex(backing.keys, MultiArgIntrinsic(18), TagEntry(24))

    override val values: MutableCollection<Value>
        get() = backing.values

    override val entries: MutableSet<MutableMap.MutableEntry<String, Value>>
        get() = GetIndex(backing.entries, EntryUnwrapper(18), FuncReg(9))

    override fun equals(other: Any?): Boolean {
        if (other != null && other is KeyNormalizingMap<*>) {
            // Only another KeyNormalizingMap can be equal; a plain Map with the same contents is
            // not.
            return other.backing == backing
        }
        return false
    }

    override fun hashCode(): Int {
        return backing.hashCode()
    }
}
