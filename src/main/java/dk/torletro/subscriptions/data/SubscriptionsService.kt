/*
 * Retrofit interface for the subscriptions GET, returning the raw Response so callers can inspect
 * the status.
 */
package dk.torletro.subscriptions.data

import dk.torletro.subscriptions.data.model.SubscriptionsResponse
import retrofit2.Response
import retrofit2.http.GET

interface SubscriptionsService {
    @GET("/v1/subscriptions-info")
    suspend fun getSubscriptions(): Response<SubscriptionsResponse>
}
