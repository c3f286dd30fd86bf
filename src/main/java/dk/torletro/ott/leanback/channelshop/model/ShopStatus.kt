/*
 * Reports whether the shop is open; a missing open field leaves isOpen false.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName

data class ShopStatus (
    @SerializedName("open")
    val isOpen: Boolean = false
)
