package dk.torletro.auth.logout

/**
 * Provides functions to logout the current user.
 */
interface LogoutUseCase {

    /**
     * Logs out the current user.
     */
    suspend fun logout(refreshHomeStack: Boolean): Result<Unit>

    /**
     * Exception type for logout failures; the message may be null.
     */
    class LogoutRecordException(message: String?) : Exception(message)
}
