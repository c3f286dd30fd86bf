/*
 * Pairs a string id with a non-null value of any type; equality compares both.
 */
package unnamed

data class ConfigCatRemoteConfig<T : Any>(val id: String, val value: T)
