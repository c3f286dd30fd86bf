package unnamed

/**
 * Takes the user to the login screen.
 */
interface LoginNavigator {
    fun navigateToLogin()
}
