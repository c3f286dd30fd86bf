/*
 * Names each new thread with a fixed prefix plus a counter value and wraps the task in a
 * TaskRunnable first. The counter is supplied from outside, so factories sharing one AtomicLong
 * draw numbers from one sequence.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final AtomicLong threadCounter;

    public NamedThreadFactory(String namePrefix, AtomicLong threadCounter) {
        this.namePrefix = namePrefix;
        this.threadCounter = threadCounter;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = Executors.defaultThreadFactory().newThread(new TaskRunnable(runnable));
        // getAndIncrement returns the value before the increment, so with prefix "io-" and a
        // counter at 0 the first thread is io-0 and the next is io-1.
        newThread.setName(this.namePrefix + this.threadCounter.getAndIncrement());
        return newThread;
    }
}
