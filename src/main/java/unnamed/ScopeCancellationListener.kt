/*
 * Ties a coroutine scope to disposal: both onDispose and cancelScope cancel the scope, while
 * onReady does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeCancellationListener(scope: ManagedScope) : DisposeListener {
    val scope: CoroutineScope = scope

    override fun onDispose() {
        scope.cancel()
    }

    override fun onReady() {}

    override fun cancelScope() {
        scope.cancel()
    }
}
