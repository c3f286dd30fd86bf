/*
 * Wraps five SynopsisAction payloads in one sealed ViewEvent hierarchy, so a when over
 * SynopsisAction2 can cover every wrapper without an else branch.
 */
package dk.torletro.synopsis

import unnamed.ViewEvent

sealed class SynopsisAction2 : ViewEvent {
    data class Load(val action: SynopsisAction.LoadViewState): SynopsisAction2()
    data class UpdateProgress(val action: SynopsisAction.PlaybackProgress): SynopsisAction2()
    data class Reload(val action: SynopsisAction.ReloadViewState): SynopsisAction2()
    data class UpdateActionButtons(val action: SynopsisAction.ButtonsAction): SynopsisAction2()
    data class ShowMessage(val action: SynopsisAction.TextMessage): SynopsisAction2()
}
