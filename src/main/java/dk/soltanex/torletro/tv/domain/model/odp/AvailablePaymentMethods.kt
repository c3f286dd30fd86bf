/*
 * Records whether credit card payment is offered, read from the creditcard key.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class AvailablePaymentMethods(
    @SerializedName("creditcard")
    val hasCreditCard: Boolean = false
)
