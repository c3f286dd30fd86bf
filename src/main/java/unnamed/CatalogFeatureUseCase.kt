package unnamed

/** What DefinitionFactory case 9 builds from the catalog and the feature store; nothing looks it up. */
class CatalogFeatureUseCase(val catalogRepository: CatalogRepository, val featureStore: FeatureStore)
