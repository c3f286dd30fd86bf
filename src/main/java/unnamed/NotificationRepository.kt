package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification

class NotificationRepository(
        val source: NotificationDao
) : NotificationRepositoryContract {

    /**
     * Obtained once at construction. Every getNotifications call returns this same stream
     * instance.
     */
    val notifications: DataStream<List<TvNotification>> = source.observeAll()

    override fun getNotifications(): DataStream<List<TvNotification>> {
        return notifications
    }

    override suspend fun loadNotifications(): List<TvNotification> {
        return source.getAll()
    }

    override suspend fun loadNotification(key: String): TvNotification? {
        return source.findByKey(key)
    }

    override suspend fun update(notification: TvNotification) {
        source.update(notification)
    }

    override suspend fun delete(key: String) {
        source.delete(key)
    }
}
