/*
 * Source of values that accepts an observer for T or for any supertype of T.
 */
package unnamed;

interface ValueSource<T> {
    void subscribe(ValueObserver<? super T> observer);
}
