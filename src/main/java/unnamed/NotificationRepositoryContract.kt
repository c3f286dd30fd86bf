package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow

/**
 * Where the TV notifications come from (on the streamer: the launcher's notification provider,
 * LauncherNotificationDataSource).
 */
interface NotificationRepositoryContract {
    val notifications: Flow<List<TvNotification>>

    suspend fun getNotification(notificationKey: String): TvNotification?

    suspend fun dismiss(TvNotification: TvNotification)

    suspend fun dismissByKey(key: String)

    suspend fun getNotifications(): List<TvNotification>
}
