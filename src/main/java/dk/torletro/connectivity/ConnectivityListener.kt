/*
 * Exposes network status both as a stream and as an on-demand snapshot, using the three-state
 * NetworkStatus hierarchy.
 */
package dk.torletro.connectivity

import kotlinx.coroutines.flow.Flow

interface ConnectivityListener {

    val statusFlow: Flow<NetworkStatus>

    fun currentStatus(): NetworkStatus

    sealed class NetworkStatus(val name: String) {
        data object Available : NetworkStatus("Available")
        data object Lost : NetworkStatus("Lost")
        data object Unknown : NetworkStatus("Unknown")
    }
}
