/*
 * Receives a Result in a coroutine context; isSame compares against a declaring class and line.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Resumable<in R> {
    fun isSame(declaringClass: Any?, line: Any?): Boolean
    fun resumeWith(result: Result<R>)
    val context: CoroutineContext
}
