/*
 * When run, passes task2 and Unit to taskQueue.isSame.
 */
package unnamed

internal class DeferredRunnable2(
    val taskQueue: Resumable,
    val task2: kotlinx.coroutines.selects.a
) : Runnable {

    override fun run() {
        taskQueue.isSame(task2, Unit)
    }
}
