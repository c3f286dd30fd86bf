/*
 * Cancels the held job when invoked, whatever throwable, or null, it gets.
 */
package unnamed

class CancelJobOnFailure(
  job: CancellableTask,
) : Function1<Throwable?, Unit> {
  val job: Cancellable = job

  override fun invoke(it: Throwable?) {
    job.cancel()
  }
}
