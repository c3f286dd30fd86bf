/*
 * Declares a source whose provide call returns a Flow2 of T values.
 */
package unnamed;

public interface Provider2<T> {
    Flow2<T> provide();
}
