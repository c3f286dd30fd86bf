/*
 * Failure that withResponse builds for HTTP 401, holding the status message.
 */
package dk.torletro.ott.leanback.core.exception

class UnauthorizedException(message: String) : Exception(message)
