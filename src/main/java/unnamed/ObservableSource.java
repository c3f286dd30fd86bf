/*
 * A source that pushes values of type T to a subscribing observer.
 */
package unnamed;

public interface ObservableSource<T>
{
    void subscribe(Observer<? super T> observer);
}
