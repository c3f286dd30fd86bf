/*
 * The static initializer builds the shared encoderConfig. It registers an encoder singleton for
 * each of seven classes in one map, removes each class from a second map so no class is in both,
 * then copies both maps into a new EncoderConfig together with a fallback encoder.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;

public abstract class EncoderRegistry {

    public static final EncoderConfig encoderConfig;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        DefaultEncoder fallback;
        fallback = ((EncoderConfig.Defaults) null).fallback;
        hashMap.put(EncoderRegistry.class, ClientMetricsEncoder.instance);
        hashMap2.remove(EncoderRegistry.class);
        hashMap.put(SessionConfig.class, SessionConfigEncoder.instance);
        hashMap2.remove(SessionConfig.class);
        hashMap.put(TimeSpan.class, TimeSpanEncoder.instance);
        hashMap2.remove(TimeSpan.class);
        hashMap.put(MetricsGroup.class, MetricsGroupEncoder.instance);
        hashMap2.remove(MetricsGroup.class);
        hashMap.put(LogEventDropped.class, LogEventDroppedEncoder.instance);
        hashMap2.remove(LogEventDropped.class);
        hashMap.put(MetricsSummary.class, MetricsSummaryEncoder.instance);
        hashMap2.remove(MetricsSummary.class);
        hashMap.put(StorageUsage.class, StorageUsageEncoder.instance);
        hashMap2.remove(StorageUsage.class);
        // The copy constructors give the config its own maps, separate from the two local maps
        // built here.
        encoderConfig = new EncoderConfig(new HashMap(hashMap), new HashMap(hashMap2), fallback);
    }

    public abstract SessionConfig getEncoder();
}
