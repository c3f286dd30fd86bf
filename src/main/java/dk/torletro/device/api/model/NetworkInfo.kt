/*
 * Pairs a local IP with a network type, nested in DeviceModel's networkInfo.
 */
package dk.torletro.device.api.model

data class NetworkInfo(
    val localIp: String,
    val networkType: String
)
