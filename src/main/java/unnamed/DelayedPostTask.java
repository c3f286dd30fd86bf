/*
 * When run, takes the scheduler from the host owner's runtime (the owner must be an ActivityOwner,
 * else ClassCastException), passes it to Checks.checkInitialized, then posts this task wrapped in
 * an IndexedRunnable with id 2.
 */
package unnamed;

public final class DelayedPostTask implements Runnable {
    public final TaskHost host;
    public final long startTime;
    public final long durationMillis;

    public DelayedPostTask(TaskHost host, long startTime, long durationMillis) {
        this.host = host;
        this.startTime = startTime;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        TaskScheduler scheduler = ((ActivityOwner) this.host.owner).runtime.scheduler;
        Checks.checkInitialized(scheduler);
        scheduler.post(new IndexedRunnable(2, this));
    }
}
