/*
 * Sends app logging to Fabric Crashlytics. initialize sets up Fabric with the Crashlytics kit once
 * and plants a Timber tree built from the production logger's strategy. The other methods call
 * Crashlytics or logcat directly and rely on initialize having run. setMetadata copies each key of
 * a JSON object into Crashlytics string keys. The deprecated transaction methods only write
 * verbose logcat lines.
 */
package dk.torletro.ott.leanback.util;

import android.app.Application;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import dk.torletro.ott.leanback.logger.CrashlyticsTree;
import dk.torletro.ott.leanback.logger.FabricCrashlyticsLogger;
import dk.torletro.ott.leanback.logger.FabricProductionLogger;

import io.fabric.sdk.android.Fabric;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Util class facilitating logging to Fabric Crashlytics.
 */
public class CrashLogUtil {
    private static final String TAG = "Crashlog"; // Log tag

    // Transaction tags
    public static final String TRANSACTION_EPG_LOAD_HORIZONTAL = "epg_load_horizontal";
    public static final String TRANSACTION_EPG_LOAD_VERTICAL = "epg_load_vertical";
    public static final String TRANSACTION_EPG_LOAD_SINGLE = "epg_load_single";
    public static final String TRANSACTION_SEARCH = "search";
    public static final String TRANSACTION_PLAY_CONTENT = "play_content";
    public static final String TRANSACTION_LOGIN = "login";

    /**
     * Logs with an empty description.
     */
    @Deprecated
    public static void logHandledException(Throwable exception) {
        logError(exception, "");
    }

    @Deprecated
    public static void logHandledException(Throwable exception, String description) {
        logError(exception, description);
    }

    @Deprecated
    private static void logError(Throwable exception, String description) {
        // Writes to logcat first, then reports a non-fatal exception to Crashlytics.
        Log.e(TAG, description, exception);

        Crashlytics.logException(exception);
    }

    /**
     * Values are read with getString, which turns non-string values into text: {"count":3} is
     * stored as count = "3".
     */
    public static void setMetadata(JSONObject metadata) {
        JSONArray keys = metadata.names();
        // names() returns null for an object without keys
        if (keys == null) {
            return;
        }

        // A key that fails is logged and skipped, and the loop goes on with the remaining keys.
        for (int n = 0; n < keys.length(); n++) {
            try {
                String key = keys.getString(n);
                String value = metadata.getString(key);

                Crashlytics.setString(key, value); // Set metadata value
            } catch (JSONException e) {
                Log.e(TAG, "Failed to save metadata", e);
            }
        }
    }

    @Deprecated
    public static void leaveBreadcrumb(String msg) {
        Crashlytics.log(msg);
    }

    @Deprecated
    public static void leaveBreadcrumb(String msg, String tag) {
        // Logged with DEBUG priority under the given tag.
        Crashlytics.log(Log.DEBUG, tag, msg);
    }

    @Deprecated
    public static void beginTransaction(String tag) {
        // Writes only to logcat. Nothing reaches Crashlytics.
        Log.v(TAG, "beginTransaction: " + tag);
    }

    @Deprecated
    public static void endTransaction(String tag) {
        Log.v(TAG, "endTransaction: " + tag);
    }

    @Deprecated
    public static void failTransaction(String tag) {
        Log.v(TAG, "failTransaction: " + tag);

    }

    public static void initialize(Application app) {
        // The isInitialized check makes repeated calls do nothing, so no second Timber tree is
        // planted.
        if (!Fabric.isInitialized()) {
            FabricCrashlyticsLogger logger = new FabricProductionLogger();

            Fabric.with(new Fabric.Builder(app).logger(logger.getLogger()).kits(new Crashlytics()).build());

            Timber.plant(new CrashlyticsTree(logger.getLogStrategy()));
        }
    }
}
