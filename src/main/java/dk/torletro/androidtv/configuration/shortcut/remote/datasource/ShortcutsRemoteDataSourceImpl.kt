/*
 * Maps one FeatureStore value straight onto ShortcutsRemoteData, matching the JSON keys to its
 * SerializedName fields.
 */
package dk.torletro.androidtv.configuration.shortcut.remote.datasource

import com.google.gson.Gson
import dk.ralteza.settings.features.SmartTvFeatureConfig
import dk.torletro.androidtv.configuration.shortcut.remote.ShortcutsRemoteData
import unnamed.FeatureStore

/** Reads the shortcuts from the ShortcutsConfiguration feature value with the shortcuts Gson. */
class ShortcutsRemoteDataSourceImpl(private val gson: Gson, private val settings: FeatureStore) : ShortcutsRemoteDataSource {
    /**
     * Reads and parses again on every call, so a changed feature value shows on the next call.
     */
    override fun getShortcutsRemoteData(): ShortcutsRemoteData =
        gson.fromJson(settings.getValue(SmartTvFeatureConfig.ShortcutsConfiguration), ShortcutsRemoteData::class.java)
}
