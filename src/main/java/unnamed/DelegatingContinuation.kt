/*
 * Wraps a continuation under a different coroutine context and forwards each resume, success or
 * failure, unchanged to the wrapped continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class DelegatingContinuation<in T : Any>(
	private val delegate: Continuation<T>,
	override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

	/**
	 * Stack walking continues into the delegate only when it is itself a stack frame; otherwise it
	 * stops here.
	 */
	override val callerFrame: CoroutineStackFrame?
		get() = delegate as? CoroutineStackFrame

	override fun resumeWith(result: Result<T>) {
		delegate.resumeWith(result)
	}

	override fun getStackTraceElement(): StackTraceElement? = null
}
