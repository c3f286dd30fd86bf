package unnamed

import android.content.Context
import android.os.SystemClock

/**
 * Tracks foreground sessions of the whole app: start when the process comes to the foreground,
 * stop when it leaves. instance stays null until a tracker is installed.
 */
class SessionTracker {
    private var sessionStart = 0L

    fun start(context: Context) {
        sessionStart = SystemClock.elapsedRealtime()
        CrashReporter2.log("Session started: ${context.packageName}")
    }

    fun stop() {
        CrashReporter2.log("Session ended after ${SystemClock.elapsedRealtime() - sessionStart} ms")
    }

    companion object {
        @JvmStatic
        var instance: SessionTracker? = null
    }
}
