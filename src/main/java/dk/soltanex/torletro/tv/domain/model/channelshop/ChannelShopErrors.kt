/*
 * Groups the texts for six shop conditions, each a ChannelShopError. Gson maps the JSON's
 * snake_case keys onto the camelCase properties. Every property is a required constructor argument
 * with no default.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

data class ChannelShopErrors(
    @SerializedName("no_access")
    val noAccess: ChannelShopError,
    @SerializedName("updating_channels")
    val updatingChannels: ChannelShopError,
    @SerializedName("updating_subscription")
    val updatingSubscription: ChannelShopError,
    @SerializedName("shop_down")
    val shopDown: ChannelShopError,
    @SerializedName("shop_closed")
    val shopClosed: ChannelShopError,
    @SerializedName("confirm_order")
    val confirmOrder: ChannelShopError,
)
