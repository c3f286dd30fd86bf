/*
 * Gson model for the second order response, holding the expiry as text.
 */
package dk.torletro.ott.leanback.api.odp.model

import com.google.gson.annotations.SerializedName

data class OrderResponseStep2(
    @SerializedName("expires")
    val expirationTimestamp: String = "",
)
