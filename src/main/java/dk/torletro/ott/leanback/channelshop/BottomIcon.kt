/*
 * Closed set of four singleton icon kinds, None meaning no icon.
 */
package dk.torletro.ott.leanback.channelshop

sealed class BottomIcon {
    object Checkmark : BottomIcon()
    object Lock : BottomIcon()
    object Progress : BottomIcon()
    object None : BottomIcon()
}
