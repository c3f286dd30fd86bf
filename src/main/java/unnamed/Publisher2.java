/*
 * Source that accepts subscribers able to consume T, including subscribers typed for a supertype
 * of T.
 */
package unnamed;

public interface Publisher2<T> {
    void subscribe(final Subscriber<? super T> subscriber);
}
