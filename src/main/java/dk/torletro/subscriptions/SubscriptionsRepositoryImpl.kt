/*
 * Serves the stored service ID and a subscription list kept in a local store, refetching the list
 * from the remote source when the stored copy is empty or over one minute old. The fetch time is
 * held only in memory, so each new instance refetches on its first call.
 */
package dk.torletro.subscriptions

import dk.torletro.subscriptions.data.model.SubscriptionsResponse
import dk.torletro.subscriptions.data.model.TvSubscription
import java.util.concurrent.TimeUnit
import unnamed.CrashReporter2
import unnamed.RenderController
import unnamed.RenderStateStore
import unnamed.RemoteDataSource

class SubscriptionsRepositoryImpl(
    private val cache: RenderStateStore,
    apiProvider: () -> RemoteDataSource,
) : RenderController {

    private val apiProvider: () -> RemoteDataSource = apiProvider

    private var lastFetchTime: Long = 0

    override fun isLoggedIn(): Boolean {
        return cache.isLoggedIn()
    }

    override fun getUserId(): String? {
        return cache.getServiceId()
    }

    override suspend fun saveServiceId(serviceId: String) {
        cache.saveServiceId(serviceId)
    }

    override suspend fun getCurrentSubscription(): TvSubscription? {
        // No stored service ID means null without fetching; otherwise null also when no
        // subscription matches it.
        val serviceId: String = cache.getServiceId() ?: return null
        return getSubscriptions().find { it.serviceId == serviceId }
    }

    override suspend fun getSubscriptions(): List<TvSubscription> {
        val cached = cache.getSubscriptions()

        if (cached.isEmpty() || System.currentTimeMillis() - lastFetchTime > CACHE_TTL_MILLIS) {
            val result = apiProvider().getSubscriptions()
            result.onSuccess { response: SubscriptionsResponse ->
                cache.saveSubscriptions(response.tvSubscriptions)
                lastFetchTime = System.currentTimeMillis()
                return response.tvSubscriptions
            }.onFailure { error: Throwable ->
                CrashReporter2.logError(Exception("Multiple subscriptions not available, ${error.message}", error))
                // On failure the stored list, possibly stale or empty, is returned and
                // lastFetchTime is not moved, so the next call retries.
                return cached
            }
        }

        return cached
    }

    companion object {
        // 1 min
        private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }
}
