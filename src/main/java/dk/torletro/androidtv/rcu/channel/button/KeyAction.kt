/*
 * Sorts a key event into a digit, channel up, channel down or other.
 */
package dk.torletro.androidtv.rcu.channel.button

sealed class KeyAction {
    object Other : KeyAction()
    data class Number(val label: Char, val keyCode: Int) : KeyAction()
    object ChannelUp : KeyAction()
    object ChannelDown : KeyAction()
}
