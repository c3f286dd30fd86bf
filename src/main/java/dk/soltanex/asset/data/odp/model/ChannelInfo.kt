package dk.soltanex.asset.data.odp.model

import com.google.gson.annotations.SerializedName
import dk.soltanex.torletro.tv.domain.model.odp.Logos

data class ChannelInfo(
    @SerializedName("name")
    val name: String?,
    @SerializedName("logos")
    val _logos: Logos = Logos(),
    @SerializedName("logo_image_prefix_secure")
    val logoImagePrefix: String?
) {
    val channelLogo: String? get() {
        // The string template turns a null prefix into the text "null".
        return ("$logoImagePrefix" + _logos.largeSeApp)
    }
}
