package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in state the main screen's sign-in notification follows: the session's login state.
 */
class SessionLoginNotificationSource(private val session: TokenSource) : LoginNotificationDataSource {
    override val notificationFlow: Flow<Boolean?> = session.stateFlow

    override fun isLoggedIn(): Boolean = session.isAuthenticated()
}
