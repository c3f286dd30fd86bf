package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * A small persistent cache of objects under string keys.
 */
interface Storage {
    fun <T> get(type: Class<T>, key: String): T?

    fun put(key: String, value: Any?)
}

/**
 * Keeps each object as JSON in the given preferences, so the cached user info survives a restart.
 */
class UserInfoStorage(
    private val preferences: SharedPreferences,
    private val gson: Gson,
) : Storage {
    override fun <T> get(type: Class<T>, key: String): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, type) }

    override fun put(key: String, value: Any?) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }
}
