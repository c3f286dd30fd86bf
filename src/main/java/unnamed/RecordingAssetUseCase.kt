package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** What AppModuleDefinition case 21 builds; nothing looks it up. */
class RecordingAssetUseCase(val contentBingeProvider: CoroutineDispatcher, val recordingRepository: RecordingRepository3)
