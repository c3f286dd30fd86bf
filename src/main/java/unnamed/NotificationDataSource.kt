package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The outage fallback state the main screen notifies about. notificationFlow emits each state
 * that has not been handled yet; setFetched marks the latest one handled.
 */
interface NotificationDataSource {
    val notificationFlow: Flow<FallbackInfo?>

    fun current(): FallbackInfo

    fun setFetched()
}
