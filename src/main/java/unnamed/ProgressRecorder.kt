package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/** What ModuleDefinitions case 21 builds; nothing looks it up. */
class ProgressRecorder(dispatcher: CoroutineDispatcher)
