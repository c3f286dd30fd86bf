/*
 * Holds audio output details parsed from JSON and renders them back as one flat JSON object.
 */
package dk.torletro.androidtv.support.contract.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AudioInfo(
    @SerializedName("outputFormat")
    private val outputFormat: String? = null,
    @SerializedName("audioSettings")
    private val audioSettings: Map<String, String> = emptyMap(),
) {
    /**
     * outputFormat becomes one more key and overrides a same-named setting: {"mode":"auto"} with
     * "PCM" gives both keys.
     */
    fun audioSettingsToJson(gson: Gson): String {
        val json = gson.toJson(
            audioSettings.toMap() + ("outputFormat" to outputFormat)
        )
        return json
    }
}
