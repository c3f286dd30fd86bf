/*
 * Keeps a runnable with a main-looper Handler and tracks a deadline with an extra delay that
 * extendDelay can only raise, flagging each time it does.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTask {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable runnable;
    public long extraDelay;
    public long deadline;
    public boolean delayExtended;

    public DelayedTask(Runnable runnable) {
        this.runnable = runnable;
    }

    // Makes sure at least 30 s are left after the given time.
    public final void extendDelay(long time, boolean enabled) {
        if (enabled) {
            long deadline = this.deadline;
            if (deadline - time >= 30000) {
                return;
            }
            // For example, deadline 100000 and time 80000 add 10000, and max keeps any larger
            // earlier extension.
            this.extraDelay = Math.max(this.extraDelay, time + 30000 - deadline);
            this.delayExtended = true;
        }
    }
}
