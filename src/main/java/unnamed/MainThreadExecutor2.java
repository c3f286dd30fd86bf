/*
 * Hands each task to the app container's delegate executor, looked up anew on every call.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    @Override
    public final void execute(Runnable runnable) {
        AppContainer.getInstance().delegate.executor.execute(runnable);
    }
}
