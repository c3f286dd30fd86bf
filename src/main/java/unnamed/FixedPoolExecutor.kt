/*
 * Runs commands on a fixed pool of three threads; extra commands wait in the queue until a thread
 * is free.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FixedPoolExecutor:Executor {
    val executorService: ExecutorService = Executors.newFixedThreadPool(3)

    override fun execute(command: Runnable) {
        executorService.execute(command)
    }
}
