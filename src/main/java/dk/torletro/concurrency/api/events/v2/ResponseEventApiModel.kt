/*
 * Holds a success flag plus a nullable error code and message.
 */
package dk.torletro.concurrency.api.events.v2

data class ResponseEventApiModel(val success: Boolean, val errorCode: String?, val errorMessage: String?)
