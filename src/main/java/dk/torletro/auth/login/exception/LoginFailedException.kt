package dk.torletro.auth.login.exception

/**
 * A sign-in or token request the auth server refused; [errorCode] is its OAuth "error".
 */
class LoginFailedException(val errorCode: String?, message: String?) : Exception(message)
