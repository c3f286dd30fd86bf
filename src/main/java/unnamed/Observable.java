/*
 * Push source whose subscribe takes a subscriber for T or any supertype of T.
 */
package unnamed;

public interface Observable<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
