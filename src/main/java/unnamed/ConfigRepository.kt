/*
 * Supplies the remote feature configs, each an id with a typed value.
 */
package unnamed

interface ConfigRepository {
    suspend fun <T : Any> getFeatureConfigs(): List<ConfigCatRemoteConfig<T>>
}
