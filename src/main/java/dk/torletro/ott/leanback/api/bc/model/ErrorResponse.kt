/*
 * Wrapper holding exactly one Error under the error property.
 */
package dk.torletro.ott.leanback.api.bc.model

data class ErrorResponse constructor(val error: Error)
