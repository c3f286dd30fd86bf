/*
 * Event value that wraps a single hash string.
 */
package dk.torletro.ott.leanback.configchange.models

data class UserSummarySaveEvent(
    val hash: String
)
