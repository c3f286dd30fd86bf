/*
 * Forwards every notification query and deletion to a NotificationDao. Reads return all
 * notifications or one by key, and both dismiss variants delete by key.
 */
package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow

class NotificationRepository(
        val source: NotificationDao
) : NotificationRepositoryContract {

    /**
     * Obtained once at construction. Every read of notifications returns this same stream
     * instance.
     */
    override val notifications: Flow<List<TvNotification>> = source.observeAll()

    override suspend fun getNotifications(): List<TvNotification> {
        return source.getAll()
    }

    override suspend fun getNotification(notificationKey: String): TvNotification? {
        return source.getByKey(notificationKey)
    }

    override suspend fun dismiss(TvNotification: TvNotification) {
        // Only the notification's key is used for the deletion.
        source.deleteByKey(TvNotification.key)
    }

    override suspend fun dismissByKey(key: String) {
        source.deleteByKey(key)
    }
}
