/*
 * Maps the JSON "open" flag to isOpen, defaulting to false.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

data class ShopStatus(
    @SerializedName("open")
    val isOpen: Boolean = false
)
