package unnamed

import android.content.Context

/**
 * Keeps the feature config values on the device, one preference per config id, so a value fetched
 * once stays in force across restarts.
 */
class FeatureConfigStorage(context: Context) {

    private val preferences = context.getSharedPreferences("feature_configs", Context.MODE_PRIVATE)

    /**
     * The stored value of the config, or null when none is stored. The stored value is read in the
     * type of the default.
     */
    fun <T> get(configOption: ConfigOption<T>): T? {
        if (!preferences.contains(configOption.id)) return null
        @Suppress("UNCHECKED_CAST")
        return when (val default = configOption.defaultValue) {
            is Boolean -> preferences.getBoolean(configOption.id, default)
            is Int -> preferences.getInt(configOption.id, default)
            is Long -> preferences.getLong(configOption.id, default)
            is Double -> preferences.getString(configOption.id, null)?.toDoubleOrNull()
            else -> preferences.getString(configOption.id, null)
        } as T?
    }

    fun put(configOption: ConfigOption<*>, value: Any?) {
        preferences.edit().apply {
            when (value) {
                is Boolean -> putBoolean(configOption.id, value)
                is Int -> putInt(configOption.id, value)
                is Long -> putLong(configOption.id, value)
                null -> remove(configOption.id)
                else -> putString(configOption.id, value.toString())
            }
        }.apply()
    }
}
