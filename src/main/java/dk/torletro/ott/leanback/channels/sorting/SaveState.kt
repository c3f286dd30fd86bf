/*
 * The three states of a channel-order save, shown by the title view.
 */
package dk.torletro.ott.leanback.channels.sorting

sealed class SaveState {
    object Saving : SaveState()
    object Saved : SaveState()
    object Failed : SaveState()
}
