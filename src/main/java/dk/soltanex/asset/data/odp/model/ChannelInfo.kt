package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName

data class ChannelInfo(
    @SerializedName("name")
    val name: String?,
    @SerializedName("logos")
    val _logos: Logos = Logos(),
    @SerializedName("logo_image_prefix_secure")
    val logoImagePrefix: String?
) {
    fun getChannelLogo(): String? {
        // The string template turns a null prefix into the text "null".
        return ("$logoImagePrefix" + _logos.largeSeApp)
    }
}
