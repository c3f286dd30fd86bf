/*
 * Variable descriptor that adds lateinit and const flags and a nested accessor type.
 */
package unnamed

interface PropertyDescriptor2<out V> : VariableDescriptor<V> {
    val isLateinit: Boolean

    val isConst: Boolean

    interface PropertyAccessor<out V> : FunctionModifiers<V>
}
