/*
 * Cancels an asset's reminder through cancelReminderUseCase, dispatching the removed-title string
 * on success or the failed-title string on failure.
 */
package dk.torletro.synopsis.domain

import dk.torletro.synopsis.SynopsisAction.CancelReminder
import dk.torletro.synopsis.domain.usecase.CancelReminderUseCase
import unnamed.CrashReporter

internal suspend fun EventInteractor.cancelReminder(action: CancelReminder) {
    cancelReminderUseCase.invoke(CancelReminderUseCase.Params(action.assetId)).onFailure { error ->
        dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.SynopsisReminderRemovedFailedTitle)
        CrashReporter.d(Exception("Failed to cancel reminder - assetId = ${action.assetId}", error))
        // Returns from cancelReminder itself, so a failed cancel never reduces the side-effect
        // event.
        return
    }
    reduce(action.sideEffectEvent)
    dispatchIndexSelected(dk.soltanex.epg.api.torletro.R.string.SynopsisReminderRemovedTitle)
}
