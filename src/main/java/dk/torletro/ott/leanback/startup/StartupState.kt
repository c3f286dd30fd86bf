/*
 * Declares startup screen states: still loading, or failed with a cause.
 */
package dk.torletro.ott.leanback.startup

sealed class StartupState {
    object Loading : StartupState()
    class Error(val error: Throwable) : StartupState()
}
