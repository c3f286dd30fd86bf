/*
 * Data holder pairing an error code string with its message.
 */
package dk.torletro.ott.leanback.api.bc.model

data class Error constructor(val code: String, val message: String)
