/*
 * Persists two nullable hash strings, one for the configuration and one for the user summary, in
 * the app's default shared preferences. Each public save or get method passes its fixed key to one
 * private helper, and clear writes null to both keys.
 */
package dk.torletro.ott.leanback.configchange

import android.annotation.SuppressLint
import android.preference.PreferenceManager
import dk.torletro.ott.leanback.core.app.LeanbackApplication

/**
 * Local storage of
 *
 * @see [ChannelShopConfiguration]'s hash
 * @see [UserSummary]'s hash
 */
@SuppressLint("ApplySharedPref")
class ChannelShopConfigurationDataStore {

    companion object {
        const val KEY_USER_SUMMARY_HASH = "KEY_USER_SUMMARY_HASH"
        const val KEY_CONFIGURATION_HASH = "KEY_CONFIGURATION_HASH"
    }

    fun saveConfigurationHash(configurationHash: String?) {
        storeValue(KEY_CONFIGURATION_HASH, configurationHash)
    }

    fun saveUserSummaryHash(userSummaryHash: String?) {
        storeValue(KEY_USER_SUMMARY_HASH, userSummaryHash)
    }

    fun getConfigurationHash(): String? {
        return getValue(KEY_CONFIGURATION_HASH)
    }

    fun getUserSummaryHash(): String? {
        return getValue(KEY_USER_SUMMARY_HASH)
    }

    /**
     * Passing null to putString removes the key, so later reads return the null default.
     */
    fun clear() {
        saveUserSummaryHash(null)
        saveConfigurationHash(null)
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value is updated at once for later
     * reads.
     */
    private fun storeValue(key: String, value: String?) {
        val app = LeanbackApplication.getInstance()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(key, value)
            .apply()
    }

    private fun getValue(key: String): String? {
        val app = LeanbackApplication.getInstance()
        return PreferenceManager.getDefaultSharedPreferences(app)
            .getString(key, null)
    }

}
