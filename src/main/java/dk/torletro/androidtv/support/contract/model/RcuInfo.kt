/*
 * Gson-mapped model of remote control units: a list of items whose fields are all nullable and are
 * read from the JSON keys named in @SerializedName. Each item can serialize its settings map back
 * to JSON with a Gson instance that the caller supplies.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class RcuInfo(
    @SerializedName("rcuList")
    val rcuList: List<RcuItem>
) {
    data class RcuItem(
        @SerializedName("mac")
        val mac: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("connected")
        val isConnected: Boolean?,

        @SerializedName("lastConnected")
        val lastConnected: String?,

        @SerializedName("batteryLevel")
        val batteryLevel: String?,

        @SerializedName("firmwareVersion")
        val firmwareVersion: String?,

        @SerializedName("rcuSettings")
        val rcuSettings: Map<String, String>?
    ) {
        /**
         * If rcuSettings is null, Gson's toJson returns the text "null" and not an empty object.
         */
        fun rcuSettingsToJson(gson: Gson): String {
            return gson.toJson(rcuSettings)
        }
    }

    companion object
}
