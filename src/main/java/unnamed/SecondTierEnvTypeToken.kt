package unnamed

import com.google.gson.reflect.TypeToken

/** The stored form of the second-tier mapping: service key to EndPointEnv ordinal. */
class SecondTierEnvTypeToken : TypeToken<Map<String, Int>>()

/** Drops entries with a blank key, which no service looks up. */
fun <V> Map<String, V>.sanitize(): Map<String, V> = filterKeys { it.isNotBlank() }
