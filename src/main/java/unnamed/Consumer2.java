/*
 * Generic interface whose nested Emitter accepts a ValueProvider of the same type.
 */
package unnamed;

public interface Consumer2<T> {
    public interface Emitter<T> {
        void accept(ValueProvider<T> provider);
    }
}
