package unnamed

import dk.torletro.buildproperties.EndPointEnv

/**
 * Keeps the backend environment chosen in developer mode and pushes it into EndPointEnv2.
 */
interface ServiceStore {
    fun getEndPointEnv(): EndPointEnv

    fun getSecondTierEnvMapping(): Map<String, EndPointEnv>

    fun setSecondTierEnvMapping(envMapping: Map<String, EndPointEnv>)

    fun isPlayerDebugInfoVisible(): Boolean

    /** Pushes the stored environment, or the defaults, into EndPointEnv2. */
    fun reloadEnvironmentState()
}
