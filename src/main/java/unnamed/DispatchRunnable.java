/*
 * Runnable that casts a target and an argument to fixed types and makes one call with them, chosen
 * by an integer type fixed at construction. The calls cover media player and event dispatcher
 * notifications, stepping a serial executor, collecting a trace reading, reporting metrics,
 * updating a sorting title view and a measured-width callback. Each run performs only the action
 * its type selects.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.google.firebase.perf.util.Timer;

import dk.torletro.ott.leanback.channels.sorting.ChannelSortingFragment;
import dk.torletro.ott.leanback.channels.sorting.ChannelSortingTitleView;
import dk.torletro.ott.leanback.channels.sorting.SortingSaveState;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object argument;
    public final Object target;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Cases 0 to 4 pass target and argument to static helpers on the target's class; the
        // constructor arguments must match the type's casts or run throws ClassCastException.
        switch (this.type) {
            case 0:
                SimpleBasePlayer.p((SimpleBasePlayer) this.target, (SessionResultFuture) this.argument);
                return;
            case 1:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.target, (AudioSink.AudioTrackConfig) this.argument);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument);
                return;
            case 4:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                return;
            case 5:
                Runnable runnable = (Runnable) this.target;
                SerialExecutor serialExecutor = (SerialExecutor) this.argument;
                Intrinsics.f("$command", runnable);
                Intrinsics.f("this$0", serialExecutor);
                try {
                    runnable.run();
                    return;
                } finally {
                    // Scheduling the next command in finally keeps the executor's queue moving
                    // even when the command throws; the exception still propagates after
                    // scheduleNext returns.
                    serialExecutor.scheduleNext();
                }
            case 6:
                TraceCollector traceCollector = (TraceCollector) this.target;
                Timer timer = (Timer) this.argument;
                LogTag logTag = TraceCollector.tag;
                com.google.firebase.perf.v1.b reading = traceCollector.collectReading(timer);
                // collectReading may return null, and then nothing is added to the traces list.
                if (reading != null) {
                    traceCollector.traces.add(reading);
                    return;
                }
                return;
            case 7:
                MetricsReporter metricsReporter = (MetricsReporter) this.target;
                ReportArgs reportArgs = (ReportArgs) this.argument;
                LogTag logTag2 = MetricsReporter.tag;
                metricsReporter.getClass();
                // Unpacks the two fields of ReportArgs into the reporter's report call.
                metricsReporter.report(reportArgs.first, reportArgs.second);
                return;
            case 8:
                ChannelSortingFragment channelSortingFragment = (ChannelSortingFragment) this.target;
                SortingSaveState saveState = (SortingSaveState) this.argument;
                int i = ChannelSortingFragment.DEFAULT_FLAG;
                Intrinsics.f("this$0", channelSortingFragment);
                Intrinsics.f("$state", saveState);
                ((ChannelSortingTitleView) channelSortingFragment.s0()).setSaveState(saveState);
                return;
            // Any type above 8 lands here. The callback receives the view's measured width boxed
            // as an Integer, which is 0 for a view that has not been measured yet.
            default:
                Function1 function1 = (Function1) this.target;
                MeasureHost measureHost = (MeasureHost) this.argument;
                int i2 = MeasureHost.DEFAULT_FLAG;
                Intrinsics.f("$onViewWidthMeasured", function1);
                Intrinsics.f("this$0", measureHost);
                function1.invoke(Integer.valueOf(measureHost.view.getMeasuredWidth()));
                return;
        }
    }
}
