package dk.soltanex.features

import kotlinx.coroutines.CoroutineScope
import unnamed.RefreshCallback

/** The keyed refresh job: runs the refresh and completes the callback with its result. */
class RefreshFeatureConfigsBlock(
    private val refresher: RemoteFeatureFlagsRefresher,
    private val callback: RefreshCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refresher.refreshAndComplete(callback)
    }
}
