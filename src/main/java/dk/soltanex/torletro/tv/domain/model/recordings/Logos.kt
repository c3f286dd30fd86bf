/*
 * Wraps the logo value under the key "small_seapp" and returns an empty string when it is null.
 */
package dk.soltanex.torletro.tv.domain.model.recordings

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Logos(
    @SerializedName("small_seapp")
    private val _smallSeApp: String? = ""
): Serializable {

    val smallSeApp: String
        get() {
            return _smallSeApp ?: ""
        }
}
