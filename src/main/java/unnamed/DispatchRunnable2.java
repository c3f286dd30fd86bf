/*
 * Holds a session and an int so that running it later passes that int to the session's dispatcher.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final ReceiverSession session;
    public final int value;

    public DispatchRunnable2(ReceiverSession session, int value) {
        this.session = session;
        this.value = value;
    }

    @Override
    public final void run() {
        this.session.dispatcher.dispatch(this.value);
    }
}
