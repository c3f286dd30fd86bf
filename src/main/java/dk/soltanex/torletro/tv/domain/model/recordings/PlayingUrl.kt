/*
 * Holds the dash value of a playback response, with null turned into an empty string.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlayingUrl (

    @SerializedName("dash")
    private val dashUrl: String? = ""

): Serializable {

    val dash: String
        get() {
            return dashUrl ?: ""
        }

    /**
     * This is true only when the dash value is non-empty.
     */
    fun isValid(): Boolean {
        return dash.isNotEmpty()
    }
}
