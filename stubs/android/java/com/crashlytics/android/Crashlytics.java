// Stand-in for com.crashlytics.android.Crashlytics of the old Fabric Crashlytics SDK, which no registry serves.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/** Crash reporting kit: breadcrumbs, keys and non-fatal exceptions go to Fabric's logger only. */
public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        Fabric.getLogger().log(Log.DEBUG, TAG, msg);
    }

    public static void log(int priority, String tag, String msg) {
        Fabric.getLogger().log(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Fabric.getLogger().log(Log.ERROR, TAG, "Non-fatal: " + Log.getStackTraceString(throwable));
    }

    public static void setString(String key, String value) {
        Fabric.getLogger().log(Log.DEBUG, TAG, key + "=" + value);
    }
}
