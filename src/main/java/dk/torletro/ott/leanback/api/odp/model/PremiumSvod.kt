/*
 * Gson model holding the count read from the "total" key.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PremiumSvod(
    @SerializedName("total")
    val total: Long,
) : Serializable
