/*
 * Sets a reminder through setReminderUseCase. Success only reduces the action's side-effect event
 * and dispatches no title. Failure dispatches a failure title and reports an exception that names
 * the reminder's channel and program ids and wraps the original failure.
 */
package dk.torletro.synopsis.domain

import dk.soltanex.epg.api.torletro.R as DR
import dk.torletro.synopsis.SynopsisAction
import dk.torletro.synopsis.domain.usecase.SetReminderUseCase
import unnamed.CrashReporter

internal suspend fun EventInteractor.reduce(setReminderAction: SynopsisAction.SetReminder) {
    val reminder = setReminderAction.reminder

    setReminderUseCase(SetReminderUseCase.Params(reminder)).fold(
        onSuccess = {
            reduce(setReminderAction.sideEffectEvent)
        },
        onFailure = { failure ->
            dispatchIndexSelected(DR.string.SynopsisReminderCreatedFailedTitle)
            val message = "Failed to set reminder - channelId = ${reminder.channelId} - programId = ${reminder.programId}"

            CrashReporter.report(exception = Exception(message, failure))
        }
    )
}
