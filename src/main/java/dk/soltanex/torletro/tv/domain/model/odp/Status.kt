/*
 * Wraps the status string read by Gson, exposing null as an empty string.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("status") private val _status: String? = ""
) {
    val status: String
        get() = _status ?: ""
}
