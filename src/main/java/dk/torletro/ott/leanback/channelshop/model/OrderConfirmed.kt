/*
 * Holds the order ID that Gson reads from the osmOrderId field of a confirmation.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderConfirmed(
    @SerializedName("osmOrderId")
    val osmOrderId: String
) : Serializable
