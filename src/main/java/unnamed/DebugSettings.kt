/*
 * Holds the developer-mode settings: the click count towards opening it, the endpoint environment,
 * a second-tier environment for each key, and whether the player's debug info shows.
 */
package unnamed

import dk.torletro.buildproperties.EndPointEnv

interface DebugSettings {
    /** Counts one click towards opening developer mode. */
    fun registerClick()

    fun getEndPointEnv(): EndPointEnv

    fun setEndPointEnv(value: EndPointEnv)

    fun getSecondTierEnvMapping(): Map<String, EndPointEnv>

    fun setSecondTierEnvMapping(envMapping: Map<String, EndPointEnv>)

    fun isPlayerDebugInfoVisible(): Boolean

    fun setPlayerDebugInfoVisible(visible: Boolean)

    companion object {
        val defaultEndPointEnv = EndPointEnv.PRODUCTION
    }
}
