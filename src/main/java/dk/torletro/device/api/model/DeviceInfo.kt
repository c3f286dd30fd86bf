/*
 * Holds one device's last activity, location, primary-home and trust state as read-only values.
 */
package dk.torletro.device.api.model

/**
 * Only the nullable fields have defaults; all others must be passed when constructing.
 */
data class DeviceInfo(
    val deviceId: String,
    val application: String,
    val deviceName: String? = null,
    val lastActive: Long,
    val lastIp: String,
    val lastPresence: String,
    val lastCountry: String,
    val lastCity: String,
    val isPrimaryHome: Boolean,
    val isAutomaticPrimaryHome: Boolean? = null,
    val lastSetPrimaryHome: Long ? = null,
    val isTrustedDevice: Boolean,
    val shouldWaitToBecomePrimaryHome: Boolean? = null,
    val timeWhenAllowedToBecomePrimaryHome: Long ? = null
)
