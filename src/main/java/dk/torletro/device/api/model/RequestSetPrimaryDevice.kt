/*
 * Carries only the deviceId string that identifies which device the request targets.
 */
package dk.torletro.device.api.model

data class RequestSetPrimaryDevice(
    val deviceId: String
)
