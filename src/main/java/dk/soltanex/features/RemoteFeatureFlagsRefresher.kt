/*
 * Fetches feature configs from the remote source and writes their values into the local feature
 * store, giving back success or failure as a Result. launchRefresh hands a
 * RefreshFeatureConfigsBlock, carrying this refresher and the emitter, to a keyed launch on an
 * IO-backed scope.
 */
package dk.soltanex.features

import dk.soltanex.coroutine.SingleRunningScope
import io.reactivex.CompletableEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.ConfigRepository
import unnamed.CrashReporter2
import unnamed.DebugOverrides
import unnamed.FeatureStore

class RemoteFeatureFlagsRefresher(
    private val remoteSource: ConfigRepository,
    private val localStore: FeatureStore
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope, so later refreshes can
     * still launch.
     */
    private val scope = SingleRunningScope(CoroutineScope(SupervisorJob() + Dispatchers.IO))

    // Fetch latest settings from remote source.
    fun launchRefresh(callback: CompletableEmitter) {
        scope.launchKeyed("RefreshFeatureFlags", block = RefreshFeatureConfigsBlock(this, callback))
    }

    suspend fun refreshFeatureFlags(): Result<Unit> {
        try {
            val configList = remoteSource.getFeatureConfigs<Any>()
            configList.forEach { config ->
                if (config.id == "fallback") {
                    // Only the fallback entry is copied into debug overrides, as the string form
                    // of its value.
                    DebugOverrides.get().set(config.id, config.value.toString())
                }
            }

            // Store the remote value of every known feature, falling back to its default when the value is null.
            val keyedConfigValues = configList.associateBy { it.id }
            // Local features missing from the remote list keep their stored value. Remote ids with
            // no local feature are skipped. If the remote list repeats an id, associateBy keeps
            // the last entry.
            localStore.getAll()
                .filter { it.id in keyedConfigValues }
                .forEach { localFeature ->
                    keyedConfigValues[localFeature.id]?.value?.let {
                        localStore.setValue(localFeature, it)
                    } ?: localStore.setValue(localFeature, localFeature.defaultValue)
                }

            CrashReporter2.log("Remote feature flags loaded and saved")
            return Result.success(Unit)
        } catch (t: Throwable) {
            return Result.failure(t)
        }
    }
}
