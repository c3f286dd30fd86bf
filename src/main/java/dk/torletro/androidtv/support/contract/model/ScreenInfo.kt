/*
 * Gson-mapped holder for a screen settings map read from the "screenSettings" key, which it can
 * serialize back to a JSON string.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ScreenInfo(
    @SerializedName("screenSettings")
    val screenSettings: Map<String, String>
) {
    fun screenSettingsToJson(gson: Gson): String {
        return gson.toJson(screenSettings)
    }

    companion object
}
