/*
 * Wraps the JSON small_seapp logo field and returns empty instead of null.
 */
package dk.torletro.ott.leanback.api.recordings.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Logos (
    @SerializedName("small_seapp")
    private val _smallSeApp : String? = ""
) : Serializable {
    val smallSeApp: String get() = _smallSeApp ?: ""
}
