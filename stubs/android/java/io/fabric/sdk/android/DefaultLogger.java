// Stand-in for io.fabric.sdk.android.DefaultLogger of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android;

import android.util.Log;

/** Writes Fabric's messages to the Android log. */
public class DefaultLogger implements Logger {
    @Override
    public void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
