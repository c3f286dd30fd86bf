package dk.torletro.device.api.model

import dk.torletro.connectivity.utils.NetworkType

/**
 * A mapping function to map the [NetworkType] to a type used by the device API
 */
fun NetworkType.mapNetworkForDeviceApi() = when (this) {
    // The when has no else branch, so every new NetworkType value needs a string here before this
    // compiles.
    NetworkType.WIFI -> "wifi"
    NetworkType.ETH -> "ethernet"
    NetworkType.CELL -> "mobile"
}
