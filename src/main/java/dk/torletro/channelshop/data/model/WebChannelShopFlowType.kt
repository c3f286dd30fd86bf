package dk.torletro.channelshop.data.model

import com.google.gson.annotations.SerializedName

/** Whether a device type gets the web shop (else the QR code) for the point shop and for changing the subscription. */
data class WebChannelShopFlowType(
    @SerializedName("point_shop") val webPointShop: Boolean,
    @SerializedName("change_subscription") val webChangeSubscription: Boolean
)
