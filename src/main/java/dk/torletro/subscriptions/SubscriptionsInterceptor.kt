package dk.torletro.subscriptions

import dk.torletro.subscriptions.data.model.TvSubscription
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import unnamed.RenderController
import unnamed.TokenSource

/**
 * OkHttp Interceptor implementation setting the "x-service-id" HTTP header in API requests when
 * the following conditions are met:
 * - the user is logged in.
 * - a non-empty service ID is stored or has been selected for the user
 */
class SubscriptionsInterceptor(
    private val repository: RenderController,
    private val uiInteractor: SubscriptionUiInteractor,
    private val config: TokenSource,
) : Interceptor {

    companion object {
        private const val PATH_SUBSCRIPTIONS = "/v1/subscriptions-info"
        private const val HEADER_SERVICE_ID = "x-service-id"
    }

    @Volatile
    private var selectedServiceId: String? = null
    private val mutex: Mutex = Mutex()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()

        // requests to the subscriptions endpoint are not given the x-service-id header.
        val url = originalRequest.url.toString()
        if (config.isAuthenticated() && !url.contains(PATH_SUBSCRIPTIONS)) {
            setupServiceId()

            // An empty ID (no subscriptions) removes the header instead of sending it blank.
            selectedServiceId?.takeIf { it.isNotEmpty() }
                ?.also { builder.header(HEADER_SERVICE_ID, it) }
                ?: builder.removeHeader(HEADER_SERVICE_ID)
        }

        return chain.proceed(builder.build())
    }

    private fun setupServiceId() {
        // This blocks the calling network thread, including while a selection dialog is waiting
        // for the user.
        runBlocking {
            // no lock needed if an existing service ID has already been selected
            val storedId = repository.getUserId()
            if (storedId != null) {
                selectedServiceId = storedId
            } else {
                // only one thread at a time must do the cached value check therefore each
                // subsequent thread holding the lock will use the cached value rather than
                // presenting the modal dialog all over again.
                mutex.lock()
                try {
                    // Checked again under the lock because another thread may have set it while
                    // this one waited.
                    selectedServiceId = repository.getUserId()
                    if (selectedServiceId == null) {
                        val subscriptions: List<TvSubscription> = repository.getSubscriptions()

                        selectedServiceId = when (subscriptions.size) {
                            // Empty is not null, so the check above treats it as already chosen.
                            0 -> ""
                            1 -> subscriptions.first().serviceId
                            else -> suspendCancellableCoroutine { cont ->
                                uiInteractor.requestServiceId(SubscriptionUiInteractor.StartingPoint.LOGIN) {
                                    cont.resume(it)
                                }
                            }
                        }
                        // Persisted so later requests pick the choice up through getUserId.
                        selectedServiceId?.let { repository.saveServiceId(it) }
                    }
                } finally {
                    // Released even on cancellation or a thrown error, otherwise every later
                    // request would block.
                    mutex.unlock()
                }
            }
        }
    }
}
