// Stand-in for io.fabric.sdk.android.SilentLogger of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android;

/** Drops Fabric's messages. */
public class SilentLogger implements Logger {
    @Override
    public void log(int priority, String tag, String msg) {
    }
}
