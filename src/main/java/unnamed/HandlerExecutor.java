/*
 * Runs each task by posting it to the given handler, so tasks run later on that handler's thread
 * in post order and never inline.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(ExecutorHandler executorHandler) {
        this.handler = executorHandler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
