/*
 * Holds the single vuid string that this response carries back.
 */
package dk.torletro.device.api.model

data class ResponseAddDevice(
    val vuid: String
)
