/*
 * Runs tasks from a TaskScheduler in a loop until awaitTaskToRun returns null. Each run is timed
 * and logged when the scheduler's logger accepts FINE. A failing task makes this runnable resubmit
 * itself to the backend before rethrowing, so draining goes on elsewhere while the error leaves
 * this thread.
 */
package unnamed

import java.util.logging.Level

class QueueDrainer(private val queue: TaskScheduler) : Runnable {
    override fun run() {
        while (true) {
            // The wait holds the scheduler's lock; a null task ends this runnable.
            val task = synchronized(this.queue) {
                this.queue.awaitTaskToRun()
            } ?: return
            val taskQueue = task.taskQueue!!
            val runner = this.queue
            val logRunning = TaskScheduler.logger.isLoggable(Level.FINE)
            // Read only when logRunning set a real start time.
            var startNs = -1L
            if (logRunning) {
                startNs = taskQueue.scheduler.backend.nanoTime()
                TaskLogging.log(task, taskQueue, "starting")
            }

            try {
                try {
                    TaskScheduler.runTask(runner, task)
                } catch (e: Throwable) {
                    // Hand this runnable back to the backend before the failure propagates.
                    runner.backend.execute(this)
                    // Rethrown so the outer handler can log the failure and pass it on.
                    throw e
                }
            } catch (e: Throwable) {
                // Elapsed time is measured up to the failure, from the same backend clock as the
                // start.
                if (logRunning) {
                    TaskLogging.log(task, taskQueue, "failed a run in " + TaskLogging.formatDuration(taskQueue.scheduler.backend.nanoTime() - startNs))
                }
                throw e
            }

            if (logRunning) {
                TaskLogging.log(task, taskQueue, "finished run in " + TaskLogging.formatDuration(taskQueue.scheduler.backend.nanoTime() - startNs))
            }
        }
    }

}
