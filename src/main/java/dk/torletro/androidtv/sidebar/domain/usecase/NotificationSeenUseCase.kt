package dk.torletro.androidtv.sidebar.domain.usecase

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import unnamed.NotificationRepository
import unnamed.UseCaseDispatcher

class NotificationSeenUseCase(
    dispatcher: UseCaseDispatcher,
    private val notificationRepository: NotificationRepository
) : UseCaseCoroutineAgnostic<NotificationSeenUseCase.Params, Unit>(dispatcher) {

    data class Params(val key: String)

    override suspend fun execute(params: Params): Result<Unit> {
        /**
         * Nothing is caught here: an exception from marking propagates to the caller, and success
         * is returned only if marking completes.
         */
        notificationRepository.markNotificationSeen(
            params.key
        )
        return Result.success(Unit)
    }
}
