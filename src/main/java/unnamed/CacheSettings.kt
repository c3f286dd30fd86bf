package unnamed

/** The settings DefinitionFactory case 20 looks up for PlayerCacheManager; no member is called. */
interface CacheSettings
