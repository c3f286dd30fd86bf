/*
 * Writes one formatted log line into a single-slot store kept in SharedPreferences. On run it
 * checks that the log settings are initialized, then lazily fixes the owner's process tag and time
 * offset. It builds a prefixed line capped at 1024 characters and either stores it as the first
 * entry or randomly replaces the stored entry, so each line logged so far has an equal chance of
 * being the one kept.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class PersistedLogRunnable implements Runnable {
    public final Logger3 owner;

    public PersistedLogRunnable(Logger3 owner, int index, String message, Object obj, Object obj2, Object obj3) {
        this.owner = owner;
        this.index = index;
        this.message = message;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Indexes the level string "01VDIWEA?": 2 gives V, 3 gives D, 4 gives I, 5 gives W, 6 gives E
     * and 7 gives A. A value outside 0 to 8 throws StringIndexOutOfBoundsException when run.
     */
    public final int index;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final String message;

    @Override // java.lang.Runnable
    public final void run() {
        LogSettings settings = owner.core.settings;
        Checks.require(settings);
        if (settings.initialized) {
            Logger3 logger = owner;
            if (logger.processTag == '\0') {
                MeasurementConfig config = logger.core.config;
                // The unsynchronized read skips the lock once isMainProcess is known. The second
                // read inside the lock stops two threads from computing it twice.
                if (config.isMainProcess == null) {
                    synchronized (config) {
                        if (config.isMainProcess == null) {
                            ApplicationInfo applicationInfo = config.core.context.getApplicationInfo();
                            String currentProcessName = ProcessUtils.getProcessName();
                            if (applicationInfo != null) {
                                String processName = applicationInfo.processName;
                                config.isMainProcess = processName != null && processName.equals(currentProcessName);
                            }
                            // This is reached only when ApplicationInfo is null, because a
                            // non-null one always sets a Boolean above; the process is then
                            // assumed to be the main one.
                            if (config.isMainProcess == null) {
                                config.isMainProcess = Boolean.TRUE;
                                Logger3 configLogger = config.core.logger;
                                Checks.requireActive(configLogger);
                                configLogger.internalLog.log("My process not in the list of running processes");
                            }
                        }
                    }
                }
                // 'C' marks the main process and 'c' any other. The tag is computed only while it
                // is still '\0'.
                if (config.isMainProcess) {
                    Logger3 logger2 = owner;
                    logger2.core.getClass();
                    logger2.processTag = 'C';
                } else {
                    Logger3 logger2 = owner;
                    logger2.core.getClass();
                    logger2.processTag = 'c';
                }
            }
            Logger3 logger3 = owner;
            // A negative offset means unset. It is filled once and reused by later runs.
            if (logger3.timeOffset < 0L) {
                logger3.core.config.getVersion();
                logger3.timeOffset = 74029L;
            }
            char levelChar = "01VDIWEA?".charAt(index);
            Logger3 logger4 = owner;
            char tag = logger4.processTag;
            long offset = logger4.timeOffset;
            String formatted = Logger3.formatMessage(true, message, firstArg, secondArg, thirdArg);
            // For example, index 5 with process tag C and offset 120 gives "2WC120:" followed by
            // the formatted message.
            String entryText = Strings.concat(new StringBuilder("2").append(levelChar).append(tag).append(offset), ":", formatted);
            if (entryText.length() > 1024) {
                entryText = entryText.substring(0, 1024);
            }
            PersistedLogEntry entry = settings.persistedLog;
            if (entry != null) {
                LogSettings logSettings = entry.settings;
                logSettings.ensureReady();
                // A zero init value means the slot has not been set up, so initialize runs before
                // the counter is read.
                if (entry.settings.getPreferences().getLong(entry.initKey, 0L) == 0L) {
                    entry.initialize();
                }
                if (entryText == null) {
                    entryText = "";
                }
                SharedPreferences preferences = logSettings.getPreferences();
                String counterKey = entry.counterKey;
                long count = preferences.getLong(counterKey, 0L);
                String valueKey = entry.valueKey;
                // For the first entry, or a counter at zero or below, the line is stored
                // unconditionally and the count starts at 1.
                if (count <= 0L) {
                    SharedPreferences.Editor editor = logSettings.getPreferences().edit();
                    editor.putString(valueKey, entryText);
                    editor.putLong(counterKey, 1L);
                    editor.apply();
                } else {
                    MeasurementUtils utils = logSettings.core.utils;
                    Checks.require(utils);
                    long nextLong = utils.getRandom().nextLong();
                    // This is single-slot reservoir sampling: after n lines, each has about a 1/n
                    // chance of being the one held. For n = 4 the threshold is Long.MAX_VALUE / 4,
                    // and the sign-cleared random value falls below it about a quarter of the
                    // time.
                    long newCount = count + 1L;
                    long threshold = Long.MAX_VALUE / newCount;
                    SharedPreferences.Editor editor = logSettings.getPreferences().edit();
                    // Keeps this entry with a probability of about 1 / newCount.
                    if ((0x7fffffffffffffffL & nextLong) < threshold) {
                        editor.putString(valueKey, entryText);
                    }
                    // The counter grows whether or not the line was kept, since later odds depend
                    // on every line seen.
                    editor.putLong(counterKey, newCount);
                    editor.apply();
                }
            }
            return;
        }
        // Priority 6 is Log.ERROR. This path persists nothing.
        Log.println(6, owner.getLogTag(), "Persisted config not initialized. Not logging error/warn");
    }
}
