/*
 * Carries a price read by Gson from JSON: a rate with and without VAT, an event code and a price
 * type, all nullable.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Price(
    @SerializedName("rate")
    val rate: Double? = null,
    @SerializedName("rateExclVat")
    val rateExclVat: Double? = null,
    @SerializedName("eventCode")
    val eventCode: String? = null,
    @SerializedName("priceType")
    val priceType: String? = null

): Serializable
