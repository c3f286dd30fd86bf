/*
 * Describes one price as Gson reads it: the rate with and without VAT, plus event and price type
 * codes, each null when absent.
 */
package dk.torletro.ott.leanback.channelshop.model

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
) : Serializable
