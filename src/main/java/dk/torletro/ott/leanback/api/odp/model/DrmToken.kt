/*
 * Holds one DRM token string as an immutable data class.
 */
package dk.torletro.ott.leanback.api.odp.model

data class DrmToken(
    val token: String
)
