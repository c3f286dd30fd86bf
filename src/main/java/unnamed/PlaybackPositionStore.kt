package unnamed

/** What ModuleDefinitions case 18 looks up for PlaybackProgressUseCase; nothing registers it. */
class PlaybackPositionStore
