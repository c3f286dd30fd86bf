package unnamed

import dk.torletro.subscriptions.data.model.TvSubscription

/**
 * The TV subscriptions of the signed-in user and the one chosen (SubscriptionsRepositoryImpl).
 */
interface RenderController {
    fun isLoggedIn(): Boolean

    fun getUserId(): String?

    suspend fun saveServiceId(serviceId: String)

    suspend fun getCurrentSubscription(): TvSubscription?

    suspend fun getSubscriptions(): List<TvSubscription>
}
