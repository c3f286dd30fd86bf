/*
 * Holds one device's record: its id, application, last activity time, IP, presence, country and
 * city, plus primary-home flags; deviceName and lastSetPrimaryHome are optional and default to
 * null.
 */
package dk.torletro.device.api.model

data class PrimaryDevice(
    val deviceId: String,
    val application: String,
    val deviceName: String? = null,
    val lastActive: Long,
    val lastIp: String,
    val lastPresence: String,
    val lastCountry: String,
    val lastCity: String,
    val isAutomaticPrimaryHome: Boolean,
    val lastSetPrimaryHome: Long? = null
)
