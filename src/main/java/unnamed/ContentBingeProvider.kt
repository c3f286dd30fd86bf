package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatcher a use case runs on; Koin provides it under a qualifier
 * (AppQualifiers.bingeKey and the like).
 */
typealias ContentBingeProvider = CoroutineDispatcher
