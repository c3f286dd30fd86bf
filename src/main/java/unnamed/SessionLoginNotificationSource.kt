package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The signed-in state the main screen's sign-in notification follows, read from the session: it
 * changes with the session's token.
 */
class SessionLoginNotificationSource(private val session: TokenSource) : LoginNotificationDataSource {
    override val notificationFlow: Flow<Boolean?> = session.stateFlow.map { session.isAuthenticated() }.distinctUntilChanged()

    override fun isLoggedIn(): Boolean = session.isAuthenticated()
}
