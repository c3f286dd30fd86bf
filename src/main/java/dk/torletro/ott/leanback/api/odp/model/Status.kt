/*
 * Wraps a status string from JSON and exposes null as an empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("status") private val _status: String? = ""
) {

    val status: String
        get() = _status.orEmpty()
}
