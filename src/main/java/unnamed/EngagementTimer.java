/*
 * Measures how long a screen has been exposed and reports it as engagement time. The constructor
 * starts exposureStart and lastEngagementTime at elapsed realtime. recordUserEngagement must then
 * run on the measurement worker thread after initialization, and it compares the timestamp it is
 * given with those two fields. Each call that passes the one-second check attaches the elapsed
 * time to the current screen, may log an _e event, restarts exposure and reschedules the
 * engagement action one hour ahead.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.common.util.VisibleForTesting;

public final class EngagementTimer {
    @VisibleForTesting
    public long exposureStart;
    @VisibleForTesting
    public long lastEngagementTime;
    public final EngagementAction engagementAction;
    public final ActivityOwner owner;

    public EngagementTimer(final ActivityOwner owner) {
        this.owner = owner;
        this.engagementAction = new EngagementAction(this, owner.measurement);
        owner.measurement.clock.getClass();
        // Both fields use elapsedRealtime, so callers must pass timestamps from the same clock for
        // the differences to mean anything.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        this.lastEngagementTime = elapsedRealtime;
        this.exposureStart = elapsedRealtime;
    }

    /**
     * Returns false when force is false and exposure is under one second; otherwise it returns
     * true. skipEvent leaves lastEngagementTime alone and suppresses the _e event, so _et then
     * carries the exposure time.
     */
    public final boolean recordUserEngagement(final long timestamp, final boolean force, final boolean skipEvent) {
        final ActivityOwner owner = this.owner;
        owner.checkOnWorkerThread();
        owner.checkInitialized();
        ((EngagementFlags) com.google.android.gms.internal.measurement.EngagementFlagsProvider.instance.supplier.get()).getClass();
        final Checks measurement = owner.measurement;
        final FlagsHolder config = measurement.config;
        // With the guard flag on, the engagement time is stored only while measurement is enabled
        if (config.getBoolean(null, MeasurementFlags.ENGAGEMENT_TIME_GUARD)) {
            if (measurement.isEnabled()) {
                final LogSettings storage = measurement.storage;
                Checks.verifyStorage(storage);
                measurement.clock.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                storage.engagementTime.set(currentTimeMillis);
            }
        }
        else {
            final LogSettings storage2 = measurement.storage;
            Checks.verifyStorage(storage2);
            measurement.clock.getClass();
            final long currentTimeMillis2 = System.currentTimeMillis();
            storage2.engagementTime.set(currentTimeMillis2);
        }
        long elapsed = timestamp - this.exposureStart;
        // Example: with exposureStart at 5000, a timestamp of 5600 gives 600 ms and is dropped
        // unless forced, while 6200 gives 1200 ms and goes on. The storage write above has already
        // happened in both cases.
        if (!force && elapsed < 1000L) {
            final Logger3 logger = measurement.logger;
            Checks.verifyLogger(logger);
            final Long value = elapsed;
            logger.verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", value);
            return false;
        }
        if (!skipEvent) {
            // Unless the event is skipped, the reported time is measured from the last recorded
            // engagement rather than from the exposure start.
            elapsed = timestamp - this.lastEngagementTime;
            this.lastEngagementTime = timestamp;
        }
        final Logger3 logger2 = measurement.logger;
        Checks.verifyLogger(logger2);
        final Long value2 = elapsed;
        logger2.verbose.log("Recording user engagement, ms", value2);
        final Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        final boolean screenReportingEnabled = measurement.config.isScreenReportingEnabled();
        final EventFactory screenTracker = measurement.screenTracker;
        Checks.verifyComponent(screenTracker);
        // The same bundle carrying _et goes out with the current screen information before the
        // optional _e log below.
        RandomSource.sendEvent(screenTracker.getCurrentScreen(!screenReportingEnabled), bundle, true);
        if (!skipEvent) {
            final AppEventLogger eventLogger = measurement.eventLogger;
            Checks.verifyComponent(eventLogger);
            eventLogger.logEvent("auto", "_e", bundle);
        }
        this.exposureStart = timestamp;
        final EngagementAction engagementAction = this.engagementAction;
        // Cancelling before scheduling leaves one pending action, set to 3,600,000 ms (one hour)
        // after this call.
        engagementAction.cancel();
        engagementAction.schedule(3600000L);
        return true;
    }
}
