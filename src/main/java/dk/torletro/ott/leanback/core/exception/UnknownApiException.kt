/*
 * Failure for any other unsuccessful status, holding the error body or status message.
 */
package dk.torletro.ott.leanback.core.exception

class UnknownApiException(message: String) : Exception(message)
