/*
 * Marks a notification as seen by passing its key to the NotificationSource.
 */
package dk.torletro.androidtv.sidebar.domain.usecase

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.NotificationSource

class NotificationSeenUseCase(
    dispatcher: CoroutineDispatcher,
    private val notificationRepository: NotificationSource
) : UseCaseCoroutineAgnostic<NotificationSeenUseCase.Params, Unit>(dispatcher) {

    data class Params(val key: String)

    override suspend fun execute(params: Params): Result<Unit> {
        /**
         * There is no runCatching here, so an exception from notificationSeen propagates instead
         * of becoming a failed Result.
         */
        notificationRepository.notificationSeen(
            params.key
        )
        return Result.success(Unit)
    }
}
