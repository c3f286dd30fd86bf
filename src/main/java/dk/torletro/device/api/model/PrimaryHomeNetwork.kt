/*
 * Wraps a single network name as a primary home network value.
 */
package dk.torletro.device.api.model

data class PrimaryHomeNetwork(
    val name: String
)
