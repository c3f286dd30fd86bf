package unnamed

import dk.torletro.connectivity.ConnectivityListener

/**
 * The state of the account's connection to the service.
 */
interface AccountSource {
    fun currentState(): AccountState
}

/**
 * isOffline: the device has no network, so nothing can be loaded from the backends.
 * isFallback: the service is in fallback mode (an outage), so home shows only the fallback
 * channels and the installed apps.
 */
data class AccountState(val isOffline: Boolean, val isFallback: Boolean = false)

class NetworkAccountSource(private val connectivity: ConnectivityListener) : AccountSource {
    override fun currentState(): AccountState =
        AccountState(isOffline = connectivity.currentStatus() != ConnectivityListener.NetworkStatus.Available)
}
