/*
 * Lists the outcomes a search screen can be in, carried as the view state's error field.
 */
package dk.torletro.ott.leanback.search

sealed class SearchState {
    object Loading : SearchState()
    object Empty : SearchState()
    object Offline : SearchState()
    object Cancelled : SearchState()
    object Failed : SearchState()
    object Idle : SearchState()

}
