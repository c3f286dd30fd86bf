/*
 * Coroutine exception handler that wraps any uncaught coroutine failure in a new Exception whose
 * message names BookmarkTracker, keeps the original as its cause, and passes it to
 * CrashReporter2.report.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BookmarkExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CrashReporter2.report(
            Exception(
                "Failure in BookmarkTracker: ${exception.message}",
                exception
            )
        )
    }
}
