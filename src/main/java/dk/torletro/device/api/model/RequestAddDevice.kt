/*
 * Wraps exactly one DeviceModel, so each request adds a single device.
 */
package dk.torletro.device.api.model

data class RequestAddDevice(
    val device: DeviceModel
)
