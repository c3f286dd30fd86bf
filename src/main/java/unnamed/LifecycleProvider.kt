package unnamed

/**
 * A screen host that can take the user back: to the start of its navigation graph, or one step
 * up.
 */
interface LifecycleProvider {
    fun navigateToHome()

    fun navigateUp()
}
