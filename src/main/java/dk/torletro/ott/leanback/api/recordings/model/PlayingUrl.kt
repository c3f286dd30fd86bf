/*
 * Wraps the ss playback field. A null or empty value makes isValid return false.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlayingUrl(
    @SerializedName("ss")
    private val _ss: String? = ""
) : Serializable {
    val ss: String get() = _ss ?: ""

    fun isValid() : Boolean = ss.isNotEmpty()
}
