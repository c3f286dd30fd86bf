package unnamed

import dk.soltanex.configcat.RemoteFeatureConfigConfigCatClient

class PelriVanFeatureSource(
    private val pelriVanClient: RemoteFeatureConfigConfigCatClient
) : ConfigRepository {
    /**
     * Returns the client's configs as they are, without filtering or caching here.
     */
    override suspend fun <T : Any> getFeatureConfigs(): List<PelriVanRemoteConfig<T>> =
        pelriVanClient.featureConfigs()
}
