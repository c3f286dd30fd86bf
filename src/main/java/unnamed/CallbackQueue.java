/*
 * Collects QueuedListener tasks and later hands each one a CompletedTask. enqueue and drain share
 * the lock object. The queue is created on the first enqueue, so a drain before any enqueue
 * returns at once. A task enqueued while a drain runs is picked up by that same loop.
 */
package unnamed;

import java.util.ArrayDeque;

public final class CallbackQueue {
    public final Object lock = new Object();
    public boolean draining;
    public ArrayDeque queue;

    public final void enqueue(QueuedListener task) {
        synchronized (lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque();
            }
            this.queue.add(task);
        }
    }

    // Only one caller drains at a time; listeners are called outside the lock.
    public final void drain(CompletedTask completedTask) {
        synchronized (lock) {
            if (this.queue == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            QueuedListener next;
            synchronized (lock) {
                next = (QueuedListener) this.queue.poll();
                if (next == null) {
                    // The flag is cleared under the lock in the same step that finds the queue
                    // empty, so a later drain can start again.
                    this.draining = false;
                    return;
                }
            }
            next.onComplete(completedTask);
        }
    }
}
