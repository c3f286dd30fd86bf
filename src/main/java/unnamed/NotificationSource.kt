package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow

/**
 * The TV notifications (NotificationRepositoryImpl) and the avatar badge they give.
 */
interface NotificationSource {
    val avatarBadgeFlow: Flow<AvatarBadge>

    val notifications: Flow<List<TvNotification>>
}
