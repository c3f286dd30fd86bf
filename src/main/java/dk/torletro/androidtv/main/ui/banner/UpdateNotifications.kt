/*
 * Stores the new banner list first so that updateViews renders it.
 */
package dk.torletro.androidtv.main.ui.banner

import unnamed.BannerDataModel

suspend fun BannerViewManager.updateNotifications(notifications: List<BannerDataModel>) {
    this.notifications = notifications
    updateViews()
}
