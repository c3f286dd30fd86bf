package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user is signed in, as the main screen's sign-in notification needs it:
 * notificationFlow emits the signed-in state each time it changes.
 */
interface LoginNotificationDataSource {
    val notificationFlow: Flow<Boolean?>

    fun isLoggedIn(): Boolean
}
