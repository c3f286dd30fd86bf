/*
 * Declares enter and exit hooks for an activity, and a callback that gets an activity with its
 * window layout snapshot.
 */
package unnamed

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo

public interface ActivityHook {
    public fun onEnter(activity: Activity)
    public fun onExit(activity: Activity)

    public fun interface ActivityCallback {
        public fun onEvent(activity: Activity, snapshot: WindowLayoutInfo)
    }
}
