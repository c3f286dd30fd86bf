package unnamed

import dk.torletro.buildproperties.EndPointEnv

interface DebugSettings {
    /** Counts one click towards opening developer mode. */
    fun registerClick()

    companion object {
        val defaultEndPointEnv = EndPointEnv.PRODUCTION
    }
}
