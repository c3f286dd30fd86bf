/*
 * Holds a channel's name, logos, logo image prefix and color as parsed by Gson. The name and the
 * prefix are exposed as non-null strings.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChannelInfo(
    @SerializedName("name") private val _name: String? = "",
    @SerializedName("logos") val logos: Logos? = Logos(),
    @SerializedName("logo_image_prefix_secure") private val _logoImagePrefix: String? = "",

    @SerializedName("channelcolor") val channelColor: String? = ""

) : Serializable {
    /**
     * A null from JSON reads as empty here, because Gson can store null in the backing field.
     */
    val name: String
        get() = _name ?: ""
    val logoImagePrefix: String
        get() = _logoImagePrefix ?: ""

}
