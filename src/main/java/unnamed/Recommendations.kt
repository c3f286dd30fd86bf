package unnamed

import android.content.SharedPreferences

/**
 * The home-screen recommendations' refresh times (app channels on Oreo and later, recommendation
 * notifications before): reset forgets them, so the next signed-in user gets fresh content at once.
 */
class Recommendations(private val preferences: SharedPreferences) {

    /** [commitNow] writes synchronously; otherwise the removal is applied in the background. */
    fun reset(commitNow: Boolean) {
        val editor = preferences.edit()
            .remove("last_manual_app_channels_update")
            .remove("last_manual_notification_update")
        if (commitNow) editor.commit() else editor.apply()
    }
}
