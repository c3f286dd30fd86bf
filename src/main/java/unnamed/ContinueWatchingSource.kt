package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** What KoinDefinitions2's default case builds from a dispatcher and the recordings; nothing looks it up. */
class ContinueWatchingSource(val dispatcher: CoroutineDispatcher, val recordingRepository: RecordingRepository3)
