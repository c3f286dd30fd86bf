/*
 * Calls the subscriptions endpoint and turns the Retrofit response into a Result. A non-null body
 * becomes success, and a null body or HTTP error becomes failure.
 */
package dk.torletro.subscriptions.data

import dk.torletro.subscriptions.data.model.SubscriptionsResponse
import unnamed.RemoteDataSource

class SubscriptionsRemoteDataSourceImpl(
    private val subscriptionsService: SubscriptionsService
) : RemoteDataSource {

    override suspend fun getSubscriptions(): Result<SubscriptionsResponse> {
        val response = subscriptionsService.getSubscriptions()

        return if (response.isSuccessful) {
            response.body()?.let { Result.success(it) }
                ?: Result.failure(Exception("Body is null"))
        } else {
            // The failure message falls back from the error body text to the HTTP status message
            // and then to a fixed string, skipping null or empty values.
            val errorBody = response.errorBody()?.string()
                .takeIf { !it.isNullOrEmpty() }
                ?: response.message().takeIf { !it.isNullOrEmpty() }
                ?: "Unknown Error!"

            Result.failure(Exception(errorBody))
        }
    }
}
