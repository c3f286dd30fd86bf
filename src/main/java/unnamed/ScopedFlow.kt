package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Shares this flow in [scope], so its collection ends with the scope.
 */
fun <T> Flow<T>.toScopedFlow(scope: CoroutineScope): Flow<T> =
    shareIn(scope, SharingStarted.WhileSubscribed())
