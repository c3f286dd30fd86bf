/*
 * Dismisses a sidebar notification by passing the key from a NotificationDismissClicked action to
 * the NotificationManager; the dispatcher is only handed on to the base class.
 */
package dk.torletro.androidtv.sidebar.domain.usecase

import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.NotificationManager

class NotificationDismissActionUseCase(
    dispatcher: CoroutineDispatcher,
    private val notificationRepository: NotificationManager
) : UseCaseCoroutineAgnostic<NotificationDismissActionUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val action: SidebarAction.NotificationDismissClicked
    )

    override suspend fun execute(
        params: Params
    ): Result<Unit> {
        /**
         * Any exception from the dismiss call is returned as a failed Result instead of
         * propagating.
         */
        return runCatching {
            notificationRepository.dismissNotification(
                params.action.key
            )
        }
    }
}
