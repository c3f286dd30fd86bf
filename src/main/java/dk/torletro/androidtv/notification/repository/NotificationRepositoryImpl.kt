/*
 * Wraps a notification data source and adds seen and toast tracking held in two persistent key
 * sets. Each list from the source first prunes both sets, then feeds the badge flow, the visible
 * list and the plain notifications flow. Marking a notification seen writes its key and fires a
 * signal so the badge is recomputed. Toast and seen writes and source lookups run on the IO
 * dispatcher.
 */
package dk.torletro.androidtv.notification.repository

import dk.torletro.androidtv.notification.domain.Importance
import dk.torletro.androidtv.notification.domain.PersistentSet
import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import unnamed.AvatarBadge
import unnamed.NotificationRepositoryContract
import unnamed.NotificationSource
import unnamed.NotificationToastStore

class NotificationRepositoryImpl(
    private val dataSource: NotificationRepositoryContract,
    private val seenStore: PersistentSet,
    private val toastStore: PersistentSet,
    private val notificationIdStore: NotificationToastStore,
    filterVisible: Boolean
) : NotificationSource {

    /**
     * The pruning runs as a side effect on every emission, and only while a collector is active,
     * so both sets are trimmed before any downstream flow sees that list.
     */
    private val trimmedNotifications = dataSource.notifications.onEach { notifications ->
        trimStore(seenStore, notifications)
        trimStore(toastStore, notifications)
    }

    /**
     * The replay of one seeded value lets combine emit as soon as the first notification list
     * arrives, before any notificationSeen call.
     */
    private val seenEvents = MutableSharedFlow<Unit>(replay = 1).apply {
        tryEmit(Unit)
    }

    // Each notification at or above the current level raises the level; the badge flag sticks once an unseen one is met.
    override val avatarBadgeFlow = combine(trimmedNotifications, seenEvents) { notifications, _ ->
        notifications
            .fold(Importance.NONE to false) { (level, hasUnseen), notification ->
                when {
                    // With LOW unseen and then HIGH seen, the result is HIGH with the flag true,
                    // because the flag carries over when the level rises. With HIGH seen and then
                    // LOW unseen, LOW is skipped and the flag stays false.
                    notification.importance.value >= level.value -> notification.importance to (hasUnseen || notification.key !in seenStore.items)
                    else -> level to hasUnseen
                }
            }
            .let { (level, hasUnseen) -> AvatarBadge(level, hasUnseen) }
    }

    /**
     * Empty lists are dropped entirely, so clearing all notifications sends no update. Otherwise
     * LOW and lower items and already-toasted keys are removed.
     */
    override val visibleNotifications: Flow<List<TvNotification>> = if (filterVisible) trimmedNotifications
        .filter { it.isNotEmpty() }
        .map { it.filter { notification -> notification.importance.value > Importance.LOW.value } }
        .map { it.filter { notification -> notification.key !in toastStore.items } }
    else emptyFlow()

    // Keeps only the stored keys of notifications that still exist.
    private suspend fun trimStore(store: PersistentSet, notifications: List<TvNotification>) {
        val keys = notifications.map { it.key }.toSet()
        store.withLock { items.retainAll(keys) }
    }

    override val notifications = trimmedNotifications

    override suspend fun getNotification(key: String) = withContext(Dispatchers.IO) {
        dataSource.getNotification(key)
    }

    override suspend fun toastShown(key: String) = withContext(Dispatchers.IO) {
        toastStore.items += key
    }

    override suspend fun anyNotificationWithConstraint(constraint: (TvNotification) -> Boolean) = withContext(Dispatchers.IO) {
        dataSource.getNotifications().any(constraint)
    }

    override suspend fun notificationSeen(key: String) {
        withContext(Dispatchers.IO) {
            seenStore.items += key
            // The badge does not observe seenStore itself, so this signal is what triggers its
            // recomputation.
            seenEvents.tryEmit(Unit)
        }
    }

    override fun nextNotificationId() = notificationIdStore.lastAndIncrement
}
