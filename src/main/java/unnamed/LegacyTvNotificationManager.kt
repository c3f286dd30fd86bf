package unnamed

import android.content.Context

/**
 * The publisher where the launcher does not show the app's notifications itself (FeatureFlags
 * off): the notification is posted as on the streamer, and cancelling one also dismisses the copy
 * the app's notification store holds under its code.
 */
class LegacyTvNotificationManager(
    context: Context,
    private val repository: NotificationRepositoryContract,
) : NotificationPublisher {
    private val system = TvNotificationManager(context)

    override suspend fun publish(notification: AppNotification) = system.publish(notification)

    override suspend fun cancel(id: Int) {
        system.cancel(id)
        repository.dismissByKey(id.toString())
    }
}
