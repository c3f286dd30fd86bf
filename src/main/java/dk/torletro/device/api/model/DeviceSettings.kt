/*
 * Holds the primary-home change periods and the device and concurrent stream limits.
 */
package dk.torletro.device.api.model

data class DeviceSettings(
    val minimumPeriodToChangePrimaryHomeDeviceInSeconds: Int,
    val gracePeriodToChangePrimaryHomeDeviceInSeconds: Int,
    val deviceLimit: Int,
    val homeConcurrentStreamLimit: Int,
    val awayConcurrentStreamLimit: Int
)
