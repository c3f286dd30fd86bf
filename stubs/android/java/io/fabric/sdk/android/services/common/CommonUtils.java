// Stand-in for io.fabric.sdk.android.services.common.CommonUtils of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android.services.common;

import android.util.Log;

public class CommonUtils {
    /** The one-letter name of an android.util.Log priority ("D" for DEBUG), "?" for another value. */
    public static String logPriorityToString(int priority) {
        switch (priority) {
            case Log.ASSERT: return "A";
            case Log.DEBUG: return "D";
            case Log.ERROR: return "E";
            case Log.INFO: return "I";
            case Log.VERBOSE: return "V";
            case Log.WARN: return "W";
            default: return "?";
        }
    }
}
