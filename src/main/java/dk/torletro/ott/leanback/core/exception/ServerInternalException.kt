/*
 * Failure that withResponse builds for HTTP 500 or 502, holding the status message.
 */
package dk.torletro.ott.leanback.core.exception

class ServerInternalException(message: String) : Exception(message)
