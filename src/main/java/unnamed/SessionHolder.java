/*
 * Builds a SessionHandler from the manager wrapped in ManagerWrapper and a SessionCallback that
 * refers back to this holder.
 */
package unnamed;

public final class SessionHolder {
    public final SessionSource flow;
    public final SessionHandler handler;

    public SessionHolder(ReceiverMediaChannelManager manager, ViewFinder finder) {
        this.flow = finder;
        ManagerWrapper wrapper = new ManagerWrapper(manager);
        this.handler = new SessionHandler(wrapper, new SessionCallback(this));
    }
}
