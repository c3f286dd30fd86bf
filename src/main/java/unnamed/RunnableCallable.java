/*
 * Wraps a task as a Callable that runs it and returns null, for places that need a Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable {
    public final Runnable task;
    public RunnableCallable(PendingTask runnable) {
        this.task = runnable;
    }
    @Override
    public final Object call() throws Exception {
        this.task.run();
        return null;
    }
}
