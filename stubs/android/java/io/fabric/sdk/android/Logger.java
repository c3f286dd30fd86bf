// Stand-in for io.fabric.sdk.android.Logger of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android;

/** Where Fabric writes its own messages. */
public interface Logger {
    void log(int priority, String tag, String msg);
}
