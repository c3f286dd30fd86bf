package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow

/**
 * The TV notifications (NotificationRepositoryImpl): the avatar badge they give, those to show as
 * banners, and what has been seen or toasted.
 */
interface NotificationSource {
    val avatarBadgeFlow: Flow<AvatarBadge>

    val visibleNotifications: Flow<List<TvNotification>>

    val notifications: Flow<List<TvNotification>>

    suspend fun getNotification(key: String): TvNotification?

    suspend fun toastShown(key: String)

    suspend fun anyNotificationWithConstraint(constraint: (TvNotification) -> Boolean): Boolean

    suspend fun notificationSeen(key: String)

    fun nextNotificationId(): Int
}
