/*
 * Serves the feature configs from the ConfigCat client through the ConfigRepository interface.
 */
package unnamed

import dk.soltanex.configcat.RemoteFeatureConfigConfigCatClient

class ConfigCatFeatureSource(
    private val configCatClient: RemoteFeatureConfigConfigCatClient
) : ConfigRepository {
    /**
     * Passes the client's list straight through; the caller picks T.
     */
    override suspend fun <T : Any> getFeatureConfigs(): List<ConfigCatRemoteConfig<T>> =
        configCatClient.featureConfigs()
}
