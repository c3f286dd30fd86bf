/*
 * Declares the one-shot events startup sends, currently only completion.
 */
package dk.torletro.ott.leanback.startup

import unnamed.ChannelAction

sealed class StartupEvent : ChannelAction {
    object Completed : StartupEvent()
}
