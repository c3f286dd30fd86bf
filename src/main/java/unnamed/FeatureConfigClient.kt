/*
 * Fetches the remote feature configs in a suspending call, typed by T.
 */
package unnamed

interface FeatureConfigClient {
    suspend fun <T : Any> featureConfigs(): List<ConfigCatRemoteConfig<T>>
}
