/*
 * A serializable channel entry read from JSON. Its name getter turns a null JSON "name" into an
 * empty string.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AllowedChannel(
    val id : Int = 0,
    @SerializedName("name") private val _name : String? = "",
    internal var streamable : Boolean = false,
    val logos: Logos = Logos()
) : Serializable {
    val name: String
        get() = _name ?: ""
}
