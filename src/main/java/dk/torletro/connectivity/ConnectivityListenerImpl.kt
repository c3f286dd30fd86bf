/*
 * Turns the system's default-network callbacks into a Flow of NetworkStatus and also answers
 * one-off status queries. Each collector registers its own callback, which is removed when
 * collection ends. Before any callback arrives, onStart emits a snapshot read from the active
 * network's capabilities. distinctUntilChanged then drops a callback value that repeats it.
 * currentStatus runs the same capability check synchronously.
 */
package dk.torletro.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

class ConnectivityListenerImpl(
    private val connectivityManager: ConnectivityManager,
) : ConnectivityListener {

    /**
     * callbackFlow is cold, so the registration below runs once per collector rather than once per
     * instance.
     */
    override val statusFlow: Flow<ConnectivityListener.NetworkStatus> = callbackFlow<ConnectivityListener.NetworkStatus> {

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                trySend(ConnectivityListener.NetworkStatus.Available)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                trySend(ConnectivityListener.NetworkStatus.Lost)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                // onUnavailable maps to Unknown, not Lost, matching the snapshot's no-capabilities
                // case.
                trySend(ConnectivityListener.NetworkStatus.Unknown)
            }
        }

        connectivityManager.registerDefaultNetworkCallback(callback)

        // awaitClose suspends until the collector cancels, so the callback is unregistered exactly
        // when collection stops.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.onStart {
        // onStart runs before the callback is registered, so a collector always gets an initial
        // value; if the callback then reports Available after an Available snapshot, the duplicate
        // is dropped.
        val network = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(network)

        // A null capabilities result gives Unknown, and capabilities lacking INTERNET give Lost.
        val current = when {
            caps == null -> ConnectivityListener.NetworkStatus.Unknown
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectivityListener.NetworkStatus.Available
            else -> ConnectivityListener.NetworkStatus.Lost
        }

        emit(current)
    }.distinctUntilChanged()

    /**
     * Uses the same mapping as the onStart snapshot, so keep the two in step when changing either.
     */
    override fun currentStatus(): ConnectivityListener.NetworkStatus {
        val network = connectivityManager.activeNetwork
        val caps = connectivityManager.getNetworkCapabilities(network)

        val current = when {
            caps == null -> ConnectivityListener.NetworkStatus.Unknown
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectivityListener.NetworkStatus.Available
            else -> ConnectivityListener.NetworkStatus.Lost
        }

        return current
    }

}
