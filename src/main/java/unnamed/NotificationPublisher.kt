package unnamed

/**
 * Posts the app's own notifications to the system and takes them away by their code
 * (TvNotificationManager).
 */
interface NotificationPublisher {
    suspend fun publish(notification: AppNotification)

    suspend fun cancel(id: Int)
}
