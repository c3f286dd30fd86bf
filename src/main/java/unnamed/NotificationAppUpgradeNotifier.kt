package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Dismissing takes the app-upgrade notification (AppNotification.AppUpgradeNotification's code)
 * away; a later upgrade check may publish it again.
 */
class NotificationAppUpgradeNotifier(private val publisher: NotificationPublisher) : AppUpgradeNotifier {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun setDismissed(dismissed: Boolean) {
        if (dismissed) scope.launch { publisher.cancel(-1073741827) }
    }
}
