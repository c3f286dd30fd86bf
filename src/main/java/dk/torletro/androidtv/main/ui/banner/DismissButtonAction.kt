package dk.torletro.androidtv.main.ui.banner

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.launch
import unnamed.ViewScopeFactory

internal class DismissButtonAction(
    private val viewManager: BannerViewManager,
    private val notification: TvNotification,
) : Runnable {
    override fun run() {
        // The action is launched in the stack view's scope, so run does not wait for it to finish.
        ViewScopeFactory.viewScope(viewManager.stackView).launch {
            viewManager.launchDismissButtonAction(notification)
        }
    }
}
