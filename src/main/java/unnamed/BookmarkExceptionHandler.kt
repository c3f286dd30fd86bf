package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler as CoroutineErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class BookmarkExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineErrorHandler {

    /**
     * Wraps the failure with a BookmarkTracker prefix and reports it; it is not rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        CrashReporter2.report(
            Exception(
                "Failure in BookmarkTracker: ${exception.message}",
                exception
            )
        )
    }
}
