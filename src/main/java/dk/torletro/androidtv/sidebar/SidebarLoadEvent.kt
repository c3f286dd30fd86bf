/*
 * Wraps a LoadViewState action so it can travel as a SidebarEvent.
 */
package dk.torletro.androidtv.sidebar

import unnamed.SidebarEvent

sealed class SidebarLoadEvent : SidebarEvent {
    data class Load(val action: SidebarAction.LoadViewState) : SidebarLoadEvent()
}
