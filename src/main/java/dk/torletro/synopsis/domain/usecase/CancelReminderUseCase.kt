/*
 * Cancels a reminder for an asset on the dispatcher handed to the base class, and returns any
 * thrown exception as a failed Result.
 */
package dk.torletro.synopsis.domain.usecase

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.ReminderCanceller

class CancelReminderUseCase(
    contentBingeProvider: CoroutineDispatcher,
    private val reminderCanceller: ReminderCanceller
) : UseCaseCoroutineAgnostic<CancelReminderUseCase.Params, Unit>(contentBingeProvider) {

    data class Params(val assetId: String)

    override suspend fun execute(params: Params): Result<Unit> =
        runCatching {
            // Fails the result when the asset id is not numeric
            params.assetId.toInt()
            /**
             * This runs only when the id parsed as an Int; the parsed value is discarded, and the
             * original string is passed on.
             */
            reminderCanceller.cancel(params.assetId)
        }
}
