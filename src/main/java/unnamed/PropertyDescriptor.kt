/*
 * A property descriptor that adds a setter, typed as a function returning Unit.
 */
package unnamed

public interface PropertyDescriptor<V> : PropertyDescriptor2<V> {
    public val setter: Setter<V>

    public interface Setter<V> : FunctionModifiers<Unit>
}
