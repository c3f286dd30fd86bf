/*
 * Holds the channel shop configuration that Gson reads from JSON using the serialized names. Every
 * parameter has a default, so Kotlin generates a no-argument constructor and keys missing from the
 * JSON keep these defaults.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ChannelShopConfig(
    @SerializedName("cmsCategories")
    val cmsCategories: MutableList<CmsCategory> = mutableListOf(),
    @SerializedName("mixTvProduct")
    val mixTvProduct: Any? = null,
    @SerializedName("pointStatus")
    val pointStatus: PointStatus? = null,
    @SerializedName("channels")
    val channels: MutableList<Channel> = mutableListOf(),
    @SerializedName("dialogId")
    val dialogId: String? = null,
    @SerializedName("blockingOrderId")
    val blockingOrderId: String? = null,
    @SerializedName("devices")
    val devices: Any? = null,
) : Serializable
