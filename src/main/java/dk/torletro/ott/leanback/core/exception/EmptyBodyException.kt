/*
 * Failure returned by withResponse when a response carries no body.
 */
package dk.torletro.ott.leanback.core.exception

class EmptyBodyException : Exception()
