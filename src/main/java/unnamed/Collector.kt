/*
 * Consumer of type T values, each delivered through a suspending emit call.
 */
package unnamed

interface Collector<T> {
    suspend fun emit(value: T)
}
