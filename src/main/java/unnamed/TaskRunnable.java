/*
 * Adapts a plain Runnable to Task; execute runs the wrapped runnable.
 */
package unnamed;

public final class TaskRunnable extends Task {
    public final Runnable runnable;

    public TaskRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        this.runnable.run();
    }
}
