/*
 * Serializable channel metadata parsed by Gson: a name, logos, a logo image prefix and a scrubbing
 * rule that defaults to NONE.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChannelInfo(
    @SerializedName("name") private val _name: String? = "",
    val logos: Logos = Logos(),
    @SerializedName("logo_image_prefix") private val _logoImagePrefix: String? = "",
    @SerializedName("scrubbingrule")  val scrubbingRule : ScrubbingRule = ScrubbingRule.NONE
) : Serializable {
    /**
     * Gives an empty string when Gson leaves "name" null, and logoImagePrefix below does the same
     * for its field.
     */
    val name: String
        get() = _name ?: ""

    val logoImagePrefix: String
        get() = _logoImagePrefix ?: ""
}
