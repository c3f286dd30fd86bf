/*
 * Gson model of the channel shop setup: categories, channels, point status, dialog and
 * blocking-order ids, and two untyped fields that Gson fills with generic maps, lists or
 * primitives.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChannelShopConfig(
    @SerializedName(value = "cmsCategories") val cmsCategories: List<CmsCategory> = arrayListOf(),
    @SerializedName(value = "mixTvProduct") val mixTvProduct: Any? = null,
    @SerializedName(value = "pointStatus") val pointStatus: PointStatus? = null,
    @SerializedName(value = "channels") val channels: List<Channel> = arrayListOf(),
    @SerializedName(value = "dialogId") val dialogId: String? = null,
    @SerializedName(value = "blockingOrderId") val blockingOrderId: String? = null,
    @SerializedName(value = "devices") val devices: Any? = null
): Serializable
