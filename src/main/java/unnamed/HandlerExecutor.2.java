/*
 * Executor that runs work in one of two ways, picked by mode. Modes 0 and 1 post the runnable to a
 * Handler. Any other mode wraps it as a Choreographer frame callback, so it runs on the next
 * frame.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Object target;

    public HandlerExecutor(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((Handler) target).post(runnable);
                return;
            case 1:
                ((Handler) target).post(runnable);
                return;
            // For this branch the target has to be a Choreographer, because any other object fails
            // at the cast.
            default:
                Choreographer choreographer = (Choreographer) target;
                NullCheck.checkParameter("$this_asExecutor", choreographer);
                choreographer.postFrameCallback(new RunnableFrameCallback(runnable));
                return;
        }
    }
}
