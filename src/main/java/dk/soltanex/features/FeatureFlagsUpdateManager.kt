package dk.soltanex.features

interface FeatureFlagsUpdateManager {

    /**
     * Starts polling feature flags periodically, refreshing right away if the last refresh is too old
     */
    fun startPolling()

    /**
     * Stops polling feature flags.
     */
    fun stopPolling()

    /**
     * Refreshes feature flags if a certain amount of time has passed since last update
     * or if there has not been a successful update since application open
     *
     * This process is lock protected, so parallel calls run one at a time
     *
     * This process may be restricted when the user is not logged in and should only happen
     * on a best-effort basis
     */
    suspend fun refreshFeatureFlagsIfNeeded()

    /**
     * instance is null until a FeatureFlagsUpdateManagerImpl is constructed; it assigns itself.
     */
    companion object FeatureFlagsUpdateManagerHolder {
        var instance: FeatureFlagsUpdateManager? = null
    }
}
