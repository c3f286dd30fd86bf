/*
 * Suspend reads and writes of stored TvNotification entries by key, plus observeAll, a Flow that
 * emits the whole list.
 */
package unnamed

import dk.torletro.androidtv.notification.domain.TvNotification
import kotlinx.coroutines.flow.Flow

/**
 * The app's own notifications in NotificationDatabase (table `notification`, NotificationDaoImpl).
 */
interface NotificationDao {
    /**
     * Returns null when no stored notification has the key.
     */
    suspend fun getByKey(key: String): TvNotification?

    suspend fun getAll(): List<TvNotification>

    suspend fun deleteByKey(key: String)

    suspend fun insert(tvNotification: TvNotification)

    fun observeAll(): Flow<List<TvNotification>>
}
