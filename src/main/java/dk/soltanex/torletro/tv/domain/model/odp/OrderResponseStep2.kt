/*
 * Keeps the "expires" value as a raw string, empty when absent.
 */
package dk.soltanex.torletro.tv.domain.model.odp

import com.google.gson.annotations.SerializedName

data class OrderResponseStep2(
    @SerializedName("expires")
    val expirationTimestamp  : String = "",
)
