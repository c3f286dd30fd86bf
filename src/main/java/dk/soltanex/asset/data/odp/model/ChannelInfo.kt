/*
 * Holds a channel's name and logo data, and builds the logo address from them.
 */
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
    /**
     * Joins the secure prefix with the large logo path from Logos.
     */
    val channelLogo: String? get() {
        // A null prefix gives no logo address.
        return logoImagePrefix?.let { it + _logos.largeSeApp }
    }
}
