/*
 * Exception with one constructor that forwards a nullable message to Exception.
 */
package dk.torletro.ott.leanback.core.app

class AppSocketTimeoutException : Exception {

    constructor(message: String?) : super(message)

}
