/*
 * Serializable sealed set of UI events: item clicks and load-more requests carrying a
 * ChannelAction, back presses, custom-tab URLs, and clicks or watch-list misses by list position.
 */
package dk.torletro.synopsis.ui

import java.io.Serializable

import unnamed.ChannelAction
import unnamed.ViewEvent

sealed class UIEvent : ViewEvent, Serializable {

    data class ItemClicked(val action: ChannelAction) : UIEvent()
    data class LoadMore(var action: ChannelAction) : UIEvent()

    data object BackButtonClicked : UIEvent()

    data class OpenCustomTabEvent(val url: String) : UIEvent()

    data class OnClick(val position: Int) : UIEvent()
    data class OnNotInWatchList(val position: Int) : UIEvent()
}
