/*
 * Runnable that does nothing, shared through one static instance.
 */
package unnamed;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();
    @Override
    public final void run() {
    }
}
