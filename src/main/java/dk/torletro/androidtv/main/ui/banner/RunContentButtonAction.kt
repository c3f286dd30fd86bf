/*
 * Opens the banner's notification by passing its key to the notification manager.
 */
package dk.torletro.androidtv.main.ui.banner

import dk.torletro.androidtv.notification.domain.TvNotification

suspend fun BannerViewManager.runContentButtonAction(notification: TvNotification) {
    notificationManager.openNotification(notification.key)
}
