/*
 * Abstract suspending step that maps an input of type T to R.
 */
package unnamed

abstract class SuspendStep<T, R> {
    abstract suspend fun resume(value: T): R
}
