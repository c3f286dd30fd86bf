package dk.soltanex.features

import io.reactivex.CompletableEmitter
import kotlinx.coroutines.CoroutineScope

/** The keyed refresh job: runs the refresh and completes the callback with its result. */
class RefreshFeatureConfigsBlock(
    private val refresher: RemoteFeatureFlagsRefresher,
    private val callback: CompletableEmitter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refresher.refreshAndComplete(callback)
    }
}
