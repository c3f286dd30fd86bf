/*
 * Holds the order id from the "orderid" field, empty when absent.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class OrderResponseStep1(
    @SerializedName("orderid")
    val orderId  : String = "",
)
