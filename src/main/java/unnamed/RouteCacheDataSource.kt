package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Whether this app version is tombstoned (retired, to be replaced from the store). tombstoneFlow
 * emits each state that has not been handled yet; setFetched marks the latest one handled.
 */
interface RouteCacheDataSource {
    val tombstoneFlow: Flow<Boolean?>

    fun isTombstoned(): Boolean

    fun setFetched()
}
