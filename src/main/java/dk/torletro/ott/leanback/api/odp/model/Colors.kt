/*
 * Colour data parsed by Gson; background maps a null JSON value to an empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Colors(
    @SerializedName("background")
    private val _background: String? = ""
) : Serializable{

    val background: String
        get() = _background ?: ""
}
