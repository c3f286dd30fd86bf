/*
 * Holds a point balance and the amount used, both defaulting to zero when absent.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PointStatus(
    @SerializedName("totalAmount")
    val totalAmount: Int = 0,
    @SerializedName("totalAmountUsed")
    val totalAmountUsed: Int = 0
): Serializable
