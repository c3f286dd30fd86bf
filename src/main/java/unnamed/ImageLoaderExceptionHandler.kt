/*
 * Provides a coroutine exception handler registered under the CoroutineExceptionHandler key, so a
 * scope built with it sends uncaught failures here rather than to the default handler; it keeps a
 * RealImageLoader reference.
 */
package unnamed

import coil.RealImageLoader
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class ImageLoaderExceptionHandler(
    private val imageLoader: RealImageLoader
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught exceptions are swallowed here.
    }
}
