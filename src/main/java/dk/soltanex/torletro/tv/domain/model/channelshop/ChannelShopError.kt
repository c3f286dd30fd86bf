/*
 * Title and description text for one channel shop error, read by Gson from JSON.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

data class ChannelShopError(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
)
