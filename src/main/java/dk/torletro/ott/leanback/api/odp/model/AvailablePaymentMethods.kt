/*
 * Gson model that maps the JSON "creditcard" flag to hasCreditCard, which defaults to false.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class AvailablePaymentMethods(
    @SerializedName("creditcard") val hasCreditCard: Boolean = false
)
