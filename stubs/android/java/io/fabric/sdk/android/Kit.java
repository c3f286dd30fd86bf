// Stand-in for io.fabric.sdk.android.Kit of the old Fabric SDK (io.fabric.*), which no registry serves.
package io.fabric.sdk.android;

/** A Fabric component started by Fabric.with. */
public abstract class Kit {
}
