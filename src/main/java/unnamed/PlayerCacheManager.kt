package unnamed

import java.io.File

/** What DefinitionFactory case 20 builds from the cache directory, its settings and the feature store; nothing looks it up. */
class PlayerCacheManager(val cacheDirectory: File, val cacheSettings: CacheSettings, val featureStore: FeatureStore)
