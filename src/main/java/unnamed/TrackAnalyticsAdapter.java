/*
 * Plays two roles with one pair of untyped arguments. As a DefaultTrackSelector.TrackInfo.Factory,
 * it treats firstArg as Parameters and secondArg as a String. As a ListenerSet event, it treats
 * firstArg as an EventTime. Which role works depends on the arguments given at construction, since
 * each method casts the fields and throws ClassCastException on a mismatch.
 */
package unnamed;

import androidx.media3.common.DeviceInfo;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

public final class TrackAnalyticsAdapter implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public TrackAnalyticsAdapter(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Ignores kind and passes both arguments, with the index, group and supported track indices,
     * to DefaultTrackSelector.b, then returns its list unchanged.
     */
    @Override
    public final List create(int index, TrackGroup group, int[] supportedTrackIndices) {
        return DefaultTrackSelector.b(
                (DefaultTrackSelector.Parameters) firstArg, (String) secondArg, index, group, supportedTrackIndices
        );
    }

    @Override
    public final void invoke(Object target) {
        int kind = this.kind;
        Object secondArg = this.secondArg;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.firstArg;
        // kind picks both the helper and the cast of secondArg. 0 expects a String for p0, 1
        // expects a List for L, and any other value expects a DeviceInfo for v; e.g. kind 2 with a
        // DeviceInfo reaches v.
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.p0(eventTime, (String) secondArg, (AnalyticsListener) target);
                return;
            case 1:
                DefaultAnalyticsCollector.L(
                        eventTime, (List) secondArg, (AnalyticsListener) target
                );
                return;
            default:
                DefaultAnalyticsCollector.v(
                        eventTime, (DeviceInfo) secondArg, (AnalyticsListener) target
                );
                return;
        }
    }

}
