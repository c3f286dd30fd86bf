package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * Shares the flow with the collectors in scope. Sharing starts at once, so values emitted before
 * the first collector subscribes are not lost to the upstream.
 */
fun <T> Flow<T>.shareInScope(scope: CoroutineScope): SharedFlow<T> = shareIn(scope, SharingStarted.Eagerly)
