/*
 * Carries an access flag and its lifetime in seconds, defaulting to false and zero.
 */
package dk.soltanex.torletro.tv.domain.model.odp

data class AccessApiModel(
    val access: Boolean = false,
    val expiresinsec: Long = 0L,
)
