/*
 * Keeps one lazily created, process-wide instance behind a synchronized getter, plus a default
 * telemetry configuration built from zero numbers and false flags.
 */
package unnamed;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetrySingleton {
  public static RootTelemetrySingleton instance;

  public static final RootTelemetryConfiguration DEFAULT_CONFIG =
      new RootTelemetryConfiguration(0, 0, 0, false, false);

  public RootTelemetryConfiguration configuration;

  public static synchronized RootTelemetrySingleton getInstance() {
    if (instance == null) {
      instance = new RootTelemetrySingleton();
    }
    return instance;
  }
}
