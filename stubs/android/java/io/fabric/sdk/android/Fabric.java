// Stand-in for io.fabric.sdk.android.Fabric of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

/** Holds the one initialised Fabric; nothing is sent anywhere. */
public class Fabric {
    private static volatile Fabric singleton;
    final Context context;
    final Logger logger;
    final Kit[] kits;

    Fabric(Context context, Logger logger, Kit[] kits) {
        this.context = context;
        this.logger = logger;
        this.kits = kits;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /**
     * Only the first Fabric given is kept and nothing else happens, whereas the Fabric SDK starts
     * each kit on that first call.
     */
    public static Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
        }
        return singleton;
    }

    public static Logger getLogger() {
        return singleton == null ? new DefaultLogger() : singleton.logger;
    }

    public static class Builder {
        private final Context context;
        private Logger logger = new DefaultLogger();
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, logger, kits);
        }
    }
}
