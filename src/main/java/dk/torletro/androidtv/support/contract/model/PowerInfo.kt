/*
 * Holds power settings as a string map parsed from JSON.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PowerInfo(
    @SerializedName("powerSettings")
    private val powerSettings: Map<String, String> = emptyMap()
) {
    /**
     * Yields {} when the JSON had no powerSettings key, since the map then keeps its empty
     * default.
     */
    fun powerSettingsToJson(gson: Gson): String {
        return gson.toJson(powerSettings)
    }
}
