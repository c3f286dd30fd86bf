package unnamed

import android.content.SharedPreferences

/**
 * The signed-in user's identities, kept for the parts that report on the user's behalf.
 */
interface UserDataStore {
    fun setUser(personId: String, individualId: String, tvSik: String, legacy: Boolean)
}

class PreferencesUserDataStore(private val preferences: SharedPreferences) : UserDataStore {
    override fun setUser(personId: String, individualId: String, tvSik: String, legacy: Boolean) {
        preferences.edit()
            .putString("person_id", personId)
            .putString("individual_id", individualId)
            .putString("tv_sik", tvSik)
            .putBoolean("legacy", legacy)
            .apply()
    }
}
