/*
 * Loads action buttons for a program episode asset and hands them to reducer.withButtonAction
 * along with the current view state and the originating action. If the load fails, the error is
 * reported with the programId and title, and the reducer is not called.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.ButtonsAction.ProgramEpisodeButtons
import dk.torletro.synopsis.domain.usecase.LoadProgramEpisodeActionButtonsUseCase
import unnamed.CrashReporter
import unnamed.HeroViewState

internal suspend fun EventInteractor.loadProgramEpisodeActionButtons(action: ProgramEpisodeButtons, viewState: HeroViewState) {
    val actions = loadProgramEpisodeActionButtonsUseCase.invoke(LoadProgramEpisodeActionButtonsUseCase.Params(action.asset)).getOrElse { error ->
        CrashReporter.d(Exception("Failed to load actions - assetId = ${action.asset.programId} - assetName = ${action.asset.title}", error))
        // Exits the function, so no actions value reaches the reducer.
        return
    }
    reducer.withButtonAction(viewState, action, actions)
}
