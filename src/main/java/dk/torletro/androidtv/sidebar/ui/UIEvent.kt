/*
 * Sealed set of serializable sidebar events. Each case wraps the action or notification that
 * caused it, and data-class equality compares those payloads.
 */
package dk.torletro.androidtv.sidebar.ui

import dk.torletro.androidtv.notification.domain.TvNotification
import dk.torletro.androidtv.sidebar.SidebarAction
import java.io.Serializable
import unnamed.ChannelAction
import unnamed.SidebarEvent

sealed class UIEvent : SidebarEvent, Serializable {
    data class SwitchSidebar(val action: SidebarAction.SwitchSidebar)
        : UIEvent()

    data class ItemClicked(val action: ChannelAction)
        : UIEvent()

    data class NotificationSeen(val action: SidebarAction.NotificationSeen)
        : UIEvent()

    sealed class Notification : UIEvent() {
        data class OpenIconClick(val notification: TvNotification) : Notification()
    }
}
