/*
 * Records a set-reminder analytics event and then hands the program info to the reminder
 * scheduler. Any throwable from either step becomes a failed Result instead of propagating.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic

import kotlinx.coroutines.CoroutineDispatcher
import unnamed.Logger3
import unnamed.ReminderScheduler
import unnamed.SetReminderAnalytics
import unnamed.UpcomingProgramInfo

class SetReminderUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val reminderScheduler: ReminderScheduler,
    private val store: Logger3
) : UseCaseCoroutineAgnostic<SetReminderUseCase.Params, Unit>(contentBingeProvider) {

    data class Params(
        val reminder: UpcomingProgramInfo
    )

    override suspend fun execute(params: Params): Result<Unit> =
        try {
            /**
             * Tracking happens before scheduling, so the event is recorded even when scheduling
             * then throws.
             */
            store.track(SetReminderAnalytics())

            val reminder = params.reminder
            reminderScheduler.scheduleReminder(reminder)

            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
}
