package unnamed

import android.content.SharedPreferences

/**
 * The id of the next app notification, kept in the notification preferences so ids are not
 * reused after a restart.
 */
class NotificationToastStore(private val preferences: SharedPreferences) {

    val lastAndIncrement: Int
        @Synchronized get() {
            val id = preferences.getInt(KEY_NOTIFICATION_ID, 0)
            preferences.edit().putInt(KEY_NOTIFICATION_ID, id + 1).apply()
            return id
        }

    companion object {
        private const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
    }
}
