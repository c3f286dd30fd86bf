/*
 * Sidebar list item for a TV notification. Its id is the hash of the notification key, and
 * clicking it sends the key and title.
 */
package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import dk.torletro.androidtv.sidebar.SidebarAction

data class NotificationItem(val notification: TvNotification) :
    ListItem(
        notification.key.hashCode(),
        SidebarAction.NotificationActionClicked(notification.key, notification.title)
    )
