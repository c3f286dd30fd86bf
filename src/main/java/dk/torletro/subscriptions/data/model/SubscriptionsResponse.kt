/*
 * Gson maps the JSON field "subscriptions" onto tvSubscriptions.
 */
package dk.torletro.subscriptions.data.model

import com.google.gson.annotations.SerializedName

data class SubscriptionsResponse(
    @SerializedName("subscriptions")
    val tvSubscriptions: List<TvSubscription>
)
