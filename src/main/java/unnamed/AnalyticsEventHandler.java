/*
 * ListenerSet event that delivers one EventTime, fixed at construction, to each AnalyticsListener
 * it is invoked with. The kind field picks which DefaultAnalyticsCollector static helper receives
 * the pair: 0 selects i0 and any other value selects X.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventHandler implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventHandler(AnalyticsListener.EventTime eventTime, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.i0(eventTime, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.X(eventTime, (AnalyticsListener) listener);
                return;
        }
    }
}
