/*
 * Outcome of a synopsis action: success, failure with an error code (500 by default), or
 * unsupported.
 */
package dk.torletro.ott.leanback.synopsis.viewmodels

sealed class SynopsisActionResult {
    object Success : SynopsisActionResult()

    data class Failed(val errorCode:Int=500) : SynopsisActionResult()
    object NotSupported : SynopsisActionResult()
}
