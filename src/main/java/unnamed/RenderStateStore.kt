/*
 * Persists the subscription list as a single Gson JSON string, and the chosen service id as a
 * plain string, in the given SharedPreferences. Login state comes from the token source.
 */
package unnamed

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dk.torletro.subscriptions.data.model.TvSubscription

/**
 * Keeps the user's TV subscriptions and the chosen service id in preferences ("SUBSCRIPTIONS",
 * "CURRENT_SUBSCRIPTION"; a user-data reset keeps both).
 */
class RenderStateStore(
    private val preferences: SharedPreferences,
    private val gson: Gson,
    private val tokenSource: TokenSource,
) {
    fun isLoggedIn(): Boolean = tokenSource.isAuthenticated()

    fun getServiceId(): String? = preferences.getString(KEY_CURRENT, null)

    /**
     * apply writes to disk asynchronously, but a getServiceId that follows already sees the new
     * value.
     */
    fun saveServiceId(serviceId: String) {
        preferences.edit().putString(KEY_CURRENT, serviceId).apply()
    }

    fun getSubscriptions(): List<TvSubscription> {
        // When nothing has been saved yet, the result is an empty list.
        val json = preferences.getString(KEY_SUBSCRIPTIONS, null) ?: return emptyList()
        // The TypeToken carries the element type, so Gson builds TvSubscription objects rather
        // than maps. A null parse result becomes empty.
        return gson.fromJson<List<TvSubscription>>(json, object : TypeToken<List<TvSubscription>>() {}.type).orEmpty()
    }

    fun saveSubscriptions(subscriptions: List<TvSubscription>) {
        preferences.edit().putString(KEY_SUBSCRIPTIONS, gson.toJson(subscriptions)).apply()
    }

    private companion object {
        const val KEY_SUBSCRIPTIONS = "SUBSCRIPTIONS"
        const val KEY_CURRENT = "CURRENT_SUBSCRIPTION"
    }
}
