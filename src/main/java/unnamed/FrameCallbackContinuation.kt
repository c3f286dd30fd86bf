/*
 * Choreographer frame callback that runs block with the frame time in nanoseconds and resumes the
 * stored continuation with either the result or the exception captured by runCatching.
 */
package unnamed

import android.view.Choreographer
import androidx.compose.runtime.DefaultChoreographerFrameClock

class FrameCallbackContinuation(
    continuation: kotlinx.coroutines.c<Any>,
    val block: (Long) -> Any
) : Choreographer.FrameCallback {
    val continuation: PendingContinuation<Any> = continuation

    override fun doFrame(frameTimeNanos: Long) {
        DefaultChoreographerFrameClock.apply {
            continuation.resumeWith(runCatching { block(frameTimeNanos) })
        }
    }
}
