/*
 * Exposes a coroutine as Cancellable; cancel passes null to the job's b.
 */
package unnamed

class JobCanceller(coroutine: kotlinx.coroutines.a) : Cancellable {
    val job: kotlinx.coroutines.h = coroutine

    override fun cancel() {
        job.b(null)
    }
}
