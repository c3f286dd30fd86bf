package unnamed

import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * Restarts the app: its launch activity opens in a new task and this process ends, so the app
 * starts again with the stored settings (developer mode's environment).
 */
class AppRestarter(private val context: Context) {
    fun restart(clearFlags: Int?) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val intent = Intent.makeRestartActivityTask(launch.component)
        clearFlags?.let { intent.addFlags(it) }
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }
}
