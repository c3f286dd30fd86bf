package unnamed

/** Runs the app's log-out work; isAutomatic is true when the app logs out by itself. */
interface LogoutHandler {
    suspend fun logout(isAutomatic: Boolean)
}
