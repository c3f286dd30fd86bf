/*
 * Carries a list of DeviceModel entries, so one request can name several devices.
 */
package dk.torletro.device.api.model

data class RequestDeleteDevice(
    val devices: List<DeviceModel>
)
