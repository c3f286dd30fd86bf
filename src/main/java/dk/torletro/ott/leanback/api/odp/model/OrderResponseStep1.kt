/*
 * Gson model for the first order response, carrying the order id.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class OrderResponseStep1(
    @SerializedName("orderid")
    val orderId: String = "",
)
