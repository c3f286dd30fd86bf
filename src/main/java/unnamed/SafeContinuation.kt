/*
 * Lets a continuation be resumed once, whether the resume arrives before or after the suspending
 * caller asks for a result. The caller and resumeWith race on the volatile result field through
 * the shared RESULT_UPDATER. If resumeWith wins while UNDECIDED, the value is stored and
 * awaitResult returns it straight away. If awaitResult wins, it marks the field
 * COROUTINE_SUSPENDED and a later resume is forwarded to delegate. Context and caller frame are
 * taken from delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class SafeContinuation<T>(initialResult: CoroutineSingletons, val delegate: Continuation<T>) : Continuation<T>, CoroutineStackFrame {
    @Volatile
    private var result: Any? = initialResult

    fun awaitResult(): Any? {
        var result = this.result // atomic read
        if (result === CoroutineSingletons.UNDECIDED) {
            // Winning this compare-and-set means no result exists yet: the caller suspends, and
            // the later resume goes to delegate.
            if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, CoroutineSingletons.COROUTINE_SUSPENDED)) return CoroutineSingletons.COROUTINE_SUSPENDED
            // Losing it means resumeWith stored a result in between, so the field is read again.
            result = this.result // reread volatile var
        }
        return when {
            result === CoroutineSingletons.RESUMED -> CoroutineSingletons.COROUTINE_SUSPENDED // already called continuation, indicate COROUTINE_SUSPENDED upstream
            // A stored failure is thrown to the caller rather than returned.
            result is Result.Failure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(outcome: Result<T>) {
        // A failed compare-and-set means another thread changed the state, so the loop reads it
        // again.
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // Resumed before the caller decided: the raw value is stored, which is a
                // Result.Failure for failures, for awaitResult to return or throw.
                cur === CoroutineSingletons.UNDECIDED -> if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.UNDECIDED, outcome.value)) return
                // Setting RESUMED before calling delegate sends any second resume to the "Already
                // resumed" error.
                cur === CoroutineSingletons.COROUTINE_SUSPENDED -> if (RESULT_UPDATER.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                    delegate.resumeWith(outcome)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    companion object {
        @JvmField
        val RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(SafeContinuation::class.java, Any::class.java, "result")
    }
}
