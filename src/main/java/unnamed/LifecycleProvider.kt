package unnamed

/**
 * A screen host that can take the user back: to the start of its navigation graph, or one step
 * up.
 */
interface LifecycleProvider : LoginFlowHost {
    fun navigateToHome()

    fun navigateUp()

    // The login screens' host: a finished sign-in starts over at home, a cancelled one goes back.
    override fun onLoginCompleted() = navigateToHome()

    override fun onLoginCancelled() = navigateUp()
}
