/*
 * Describes a device with optional name, usage, network and hardware details.
 */
package dk.torletro.device.api.model

/**
 * Only deviceId is required; isPrimaryHome defaults to false.
 */
data class DeviceModel(
    val deviceId: String,
    val deviceName: String? = null,
    val deviceLastUsed: Long? = null,
    val application: String? = null,
    val networkInfo: NetworkInfo? = null,
    val isPrimaryHome: Boolean = false,
    val deviceSerialNumber: String? = null,
    val osVersion: String? = null,
)
