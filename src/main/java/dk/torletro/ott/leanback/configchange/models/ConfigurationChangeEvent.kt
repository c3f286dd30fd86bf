/*
 * Result flags from one configuration check, each defaulting to false.
 */
package dk.torletro.ott.leanback.configchange.models

data class ConfigurationChangeEvent(
    val privilegeChange: Boolean = false,
    val scheduleMorePolling: Boolean = false,
    val noUserInfoToSampleAgainst: Boolean = false
)
