/*
 * Creates threads that take the factory's current name and priority. Both fields are mutable and
 * read in newThread, so a change affects only threads made afterwards. Each thread applies the
 * priority to itself through android.os.Process when it starts, then runs the task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public String threadName;
    public int priority;

    public static final class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String str, int priority) {
            super(runnable, str);
            this.priority = priority;
        }

        @Override
        public final void run() {
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, this.threadName, this.priority);
    }
}
