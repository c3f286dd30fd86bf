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

/** The events of a dialog's list, shared with its collectors in scope (see shareInScope). */
fun <T> Flow<T>.bindFlow(scope: CoroutineScope): SharedFlow<T> = shareInScope(scope)

/** The selection events of the season selector, shared with its collectors in scope (see shareInScope). */
fun <T> Flow<T>.shareEvents(scope: CoroutineScope): SharedFlow<T> = shareInScope(scope)
