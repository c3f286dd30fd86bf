package unnamed

/** What AppModuleDefinition case 21 builds; nothing looks it up. */
class RecordingAssetUseCase(val contentBingeProvider: ContentBingeProvider, val recordingRepository: RecordingRepository3)
