/*
 * Extends DisplayScope with a suspending block runner and an elapsed-millisecond reading.
 */
package unnamed

interface CoroutineTimer : DisplayScope {
    suspend fun <R> runBlock(block: suspend BlockScope.() -> R): R
    fun getElapsedMillis(): Long
}
