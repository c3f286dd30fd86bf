/*
 * Handles a click on a sidebar notification's action: the action's title decides between sending
 * the user to login and opening the notification by its key. Both branches sit inside runCatching,
 * so a failure in either comes back as a failed Result.
 */
package dk.torletro.androidtv.sidebar.domain.usecase

import android.content.Context
import dk.soltanex.epg.api.torletro.R
import dk.torletro.androidtv.sidebar.SidebarAction
import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import unnamed.LoginNavigator
import unnamed.NotificationManager

class NotificationOpenActionUseCase(
    dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val notificationRepository: NotificationManager,
    private val loginNavigator: LoginNavigator
) : UseCaseCoroutineAgnostic<NotificationOpenActionUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val action: SidebarAction.NotificationActionClicked
    )

    override suspend fun execute(
        params: Params
    ): Result<Unit> {
        return runCatching {
            // The "not logged in" notification leads to login instead of opening the notification
            if (params.action.title == context.getString(R.string.NotificationNotLoggedInTitle)) {
                loginNavigator.navigateToLogin()
            } else {
                // Every other title, including any differently worded one, falls through to
                // opening the notification by the action's key.
                notificationRepository.openNotification(
                    params.action.key
                )
            }
        }
    }
}
