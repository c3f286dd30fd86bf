/*
 * Runnable that hands one notification to the manager's dismiss handling, launched as a coroutine
 * on the stack view's scope.
 */
package dk.torletro.androidtv.main.ui.banner

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.launch
import unnamed.viewScope

internal class DismissButtonAction(
    private val viewManager: BannerViewManager,
    private val notification: TvNotification,
) : Runnable {
    override fun run() {
        viewManager.stackView.viewScope().launch {
            viewManager.runDismissButtonAction(notification)
        }
    }
}
