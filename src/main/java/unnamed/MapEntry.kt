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
     * As Map.Entry asks: the key's hash xor the value's, a null one counting as 0.
     */
    override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun toString() = "$key=$value"
}
