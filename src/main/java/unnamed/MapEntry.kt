package unnamed

internal class MapEntry<Key, Value>
(override val key: Key, value: Value) : MutableMap.MutableEntry<Key, Value> {

    private var currentValue: Value = value

    override val value: Value
        get() = currentValue

    override fun setValue(newValue: Value): Value {
        val oldValue = currentValue
        currentValue = newValue
        return oldValue
    }

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * A null key or value makes this throw NullPointerException.
     */
    override fun hashCode(): Int = key!!.hashCode() + 527 + value!!.hashCode()

    override fun toString() = "$key=$value"
}
