/*
 * Loads synopsis action buttons for an asset and its assetType, then passes them to
 * reducer.withActionButtons with the given view state.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.ButtonsAction.SynopsisButtons
import dk.torletro.synopsis.domain.usecase.LoadSynopsisActionButtonsUseCase
import unnamed.CrashReporter
import unnamed.HeroViewState

internal suspend fun EventInteractor.loadSynopsisActionButtons(action: SynopsisButtons, viewState: HeroViewState) {
    val actions = loadSynopsisActionButtonsUseCase.invoke(LoadSynopsisActionButtonsUseCase.Params(action.asset, action.assetType)).getOrElse { error ->
        CrashReporter.d(Exception("Failed to load actions - assetId = ${action.asset.id} - assetType = ${action.assetType}", error))
        // Returning here means reducer.withActionButtons is never called after a failed load.
        return
    }
    reducer.withActionButtons(viewState, actions)
}
