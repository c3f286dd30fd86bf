/*
 * Runs one of several small deferred tasks picked by kind, casting payload and argument to the
 * types that kind expects; a mismatched pair throws ClassCastException when run. Kinds 0 to 5 are
 * handled explicitly, and every other value, negative ones included, falls to the default
 * gauge-reading task.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.mediarouter.media.MediaRouteProviderService;

import com.google.firebase.perf.util.Timer;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object payload;

    public TaskRunnable2(int kind, Object payload, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The flags argument 0 requests the soft keyboard with no extra flags for the helper's
            // view.
            case 0:
                ((InputMethodManager) payload).showSoftInput(((SoftInputHelper) argument).view, 0);
                return;
            case 1:
                androidx.constraintlayout.motion.widget.c transition = (androidx.constraintlayout.motion.widget.c) payload;
                View[] views = (View[]) argument;
                // A key of -1 switches a step off: p tags every view with the current
                // System.nanoTime(), then the tag under q is set to null on every view.
                if (transition.p != -1) {
                    for (View view : views) {
                        view.setTag(transition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                if (transition.q != -1) {
                    int length = views.length;
                    for (int i = 0; i < length; i++) {
                        views[i].setTag(transition.q, null);
                    }
                    return;
                }
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) payload, (Exception) argument);
                return;
            case 3:
                PreloadMediaSource.f((PreloadMediaSource) payload, (Timeline) argument);
                return;
            case 4:
                MediaRouteProviderService.b.a clientRecord = (MediaRouteProviderService.b.a) payload;
                String key = (String) argument;
                // A message goes out only when the key was really present in k and the descriptor
                // g exists; removing an absent key does nothing.
                if (clientRecord.k.remove(key) != null) {
                    ProviderDescriptor descriptor = clientRecord.this$0$.a_4.d.g;
                    if (descriptor != null) {
                        Bundle bundle = clientRecord.a(descriptor);
                        MediaRouteProviderService.e(clientRecord.a, 5, 0, 0, bundle, null);
                    }
                }
                return;
            case 5:
                PerfPreferencesCache cache = (PerfPreferencesCache) payload;
                Context context = (Context) argument;
                // The preferences are opened at most once: a cache that already has them, or a
                // null context, leaves it unchanged.
                if (cache.sharedPreferences == null && context != null) {
                    cache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            default:
                GaugeCollector collector = (GaugeCollector) payload;
                Timer timer = (Timer) argument;
                PerfLogger logger = GaugeCollector.logger;
                com.google.firebase.perf.v1.d reading = collector.collectReading(timer);
                // A null reading from collectReading is dropped rather than added to readings.
                if (reading != null) {
                    collector.readings.add(reading);
                    return;
                }
                return;
        }
    }
}
