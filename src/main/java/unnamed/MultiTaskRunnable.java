/*
 * Runnable that runs one of three deferred calls, chosen by kind, each taking its three stored
 * objects. Kind 0 is a BasePreloadManager error call, kind 1 logs a network metric through
 * MetricsReporter, and any other kind delivers a response to a callback. What each of first,
 * second and third means depends wholly on kind, so callers must pass them in the order the
 * matching case casts them.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.NetworkRequestMetric;

import java.io.IOException;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                // Kind 0: first is the manager, second the PreloadException and third the
                // MediaSource, passed on to BasePreloadManager.d.
                BasePreloadManager.d((BasePreloadManager) obj3, (PreloadException) obj2, (MediaSource) obj);
                return;
            case 1:
                MetricsReporter metricsReporter = (MetricsReporter) obj3;
                NetworkRequestMetric networkRequestMetric = (NetworkRequestMetric) obj2;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) obj;
                PerfLogger logger = MetricsReporter.logger;
                // Kind 1 puts the NetworkRequestMetric from second into a new builder and passes
                // it, with the process state from third, to dispatchLog.
                com.google.firebase.perf.v1.g.b builder = com.google.firebase.perf.v1.g.D();
                builder.o();
                com.google.firebase.perf.v1.g.A(builder.b_3, networkRequestMetric);
                metricsReporter.dispatchLog(builder, applicationProcessState);
                return;
            default:
                // Any kind other than 0 or 1, such as 2, lands here: first is the relay, second
                // the callback and third the response.
                ExecutorCallAdapters.ExecutorCall.CallbackRelay callbackRelay = (ExecutorCallAdapters.ExecutorCall.CallbackRelay) obj3;
                ResponseCallback responseCallback = (ResponseCallback) obj2;
                HttpResponse response = (HttpResponse) obj;
                ExecutorCallAdapters.ExecutorCall call = callbackRelay.owner;
                // If the delegate call has been canceled, onFailure gets an IOException with the
                // message "Canceled" in place of the response.
                if (call.delegate.isCanceled()) {
                    responseCallback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    responseCallback.onResponse(call, response);
                    return;
                }
        }
    }
}
