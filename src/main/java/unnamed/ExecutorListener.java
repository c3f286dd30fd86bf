/*
 * Forwards task completion to an executor. onComplete checks under lock that a listener exists
 * and, if so, submits a DispatchRunnable built from 5, this listener and the task; with a null
 * listener nothing is submitted.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ExecutorListener implements TaskEventListener {
    public final Executor executor;
    @Nullable
    public final CompletionCallback listener;
    public final Object lock;

    public ExecutorListener(Executor executor, CompletionCallback listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(TaskHandle task) {
        synchronized(this.lock) {
            if(this.listener == null) {
                return;
            }
        }

        this.executor.execute(new DispatchRunnable(5, this, task));
    }
}
