/*
 * A TraceEvent built with argument 0 whose traceName returns a fixed foreground event-count key.
 */
package unnamed;

public final class ForegroundTraceEventCount
extends TraceEvent {
    public static ForegroundTraceEventCount INSTANCE;

    public ForegroundTraceEventCount() {
        super(0);
    }

    @Override
    public final String traceName() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
