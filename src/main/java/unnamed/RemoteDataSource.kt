/*
 * Declares one suspend call whose Result carries either the subscriptions response or a failure.
 */
package unnamed

import dk.torletro.subscriptions.data.model.SubscriptionsResponse

/** The subscriptions backend (SubscriptionsRemoteDataSourceImpl). */
interface RemoteDataSource {
    suspend fun getSubscriptions(): Result<SubscriptionsResponse>
}
