package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** What ModuleDefinitions case 18 builds; nothing looks it up. */
class PlaybackProgressUseCase(
    dispatcher: CoroutineDispatcher,
    catalogRepository: CatalogRepository,
    positionStore: PlaybackPositionStore,
    progressMapper: ProgressMapper,
    featureStore: FeatureStore,
)
