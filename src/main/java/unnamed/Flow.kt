/*
 * A stream whose suspending collect hands its values to a Collector.
 */
package unnamed

public interface Flow<out T> {
    public suspend fun collect(collector: Collector<T>)
}
