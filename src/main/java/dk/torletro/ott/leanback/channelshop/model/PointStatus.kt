/*
 * Holds a total point amount and how much of it is used; all parameters have defaults, so fields
 * missing from the JSON stay 0.
 */
package dk.torletro.ott.leanback.channelshop.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PointStatus (
    @SerializedName("totalAmount")
    val totalAmount: Int = 0,
    @SerializedName("totalAmountUsed")
    val totalAmountUsed: Int = 0
): Serializable
