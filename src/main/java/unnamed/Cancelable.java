/*
 * Declares a cancellation check and a completion call that takes any value.
 */
package unnamed;

public interface Cancelable<T> {
    boolean isCancelled();

    void complete(Object value);
}
