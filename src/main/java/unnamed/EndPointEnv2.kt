package unnamed

import dk.torletro.buildproperties.EndPointEnv

/**
 * The environment in force for this process: read by the definitions that pick a host, written by
 * developer mode (ServiceStore.reloadEnvironmentState at start). secondTierMapping holds the
 * environment chosen per second-tier service key, e.g. "fallback.endpoint".
 */
object EndPointEnv2 {
    @JvmField
    var current: EndPointEnv = EndPointEnv.PRODUCTION

    @JvmField
    val secondTierMapping: MutableMap<String, EndPointEnv> = mutableMapOf()
}
