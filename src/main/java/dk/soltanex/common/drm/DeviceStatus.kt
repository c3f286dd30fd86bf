/*
 * Sealed outcome of adding a device: Ok, a max-devices error with the list, or a generic error.
 */
package dk.soltanex.common.drm

sealed class DeviceStatus {
    data class Ok(val throwable: Throwable? = null) : DeviceStatus()
    data class ErrorMaxDevices(val message: String, val devices: List<Device>) : DeviceStatus()
    data class GenericError(val message: String) : DeviceStatus()
}
