/*
 * A single subscription entry whose Gson field names match its property names, and which
 * implements Serializable.
 */
package dk.torletro.subscriptions.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TvSubscription(
    @SerializedName("serviceId")
    val serviceId: String,
    @SerializedName("product")
    val product: String,
    @SerializedName("label")
    val label: String
) : Serializable
