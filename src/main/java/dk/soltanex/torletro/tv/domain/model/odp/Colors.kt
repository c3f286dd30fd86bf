/*
 * Holds a background color string parsed from JSON, read as empty when absent or null.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Colors(
    @SerializedName("background") private val _background: String? = ""
) : Serializable {
    val background: String
        get() = _background ?: ""
}
