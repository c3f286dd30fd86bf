/*
 * Keeps feature flags fresh in the background: startPolling launches a coroutine that refreshes at
 * once if the last success is over five minutes old, then loops, sleeping for the configured
 * interval but never less than five minutes. Each refresh runs under a mutex, so only one runs at
 * a time. It shows a toast in debug or qa builds and stops early when the user is not
 * authenticated. lastRefreshTime is the shared state: a success sets it, and a failure or missing
 * authentication resets it to zero so the next poll retries. Constructing the class registers it
 * as the shared instance.
 */
package dk.soltanex.features

import android.content.Context
import android.widget.Toast

import dk.soltanex.features.domain.CommonFeatureConfig

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

import unnamed.CrashReporter2
import unnamed.FeatureStore
import unnamed.JobHolder
import unnamed.TokenSource

internal class FeatureFlagsUpdateManagerImpl(
    private val context: Context,
    private val connectivityChecker: TokenSource,
    private val refreshUseCase: RefreshFeatureConfigsUseCase,
    private val featureConfig: FeatureStore
) : FeatureFlagsUpdateManager {

    private val refreshMutex = Mutex()
    /**
     * Epoch millis of the last successful refresh; zero means none yet or the last attempt failed,
     * so every age check then passes.
     */
    private var lastRefreshTime = 0L
    private var developmentToast: Toast? = null
    private var pollingTask: Job by JobHolder()

    init {
        FeatureFlagsUpdateManager.FeatureFlagsUpdateManagerHolder.instance = this
    }

    override fun startPolling() {
        pollingTask = CoroutineScope(Dispatchers.Default).launch {
            if (System.currentTimeMillis() - lastRefreshTime > minPollingIntervalMillis) {
                refreshFeatureFlagsIfNeeded()
            }
            while (true) {
                // The configured polling interval is given in hours
                val pollingInterval = featureConfig.getValue<Double>(CommonFeatureConfig.PollingInterval)
                // Converts hours to millis via whole minutes, e.g. 0.5 hours gives 30 minutes or
                // 1,800,000 ms, and any fraction of a minute is truncated.
                val pollingIntervalMillis = TimeUnit.MINUTES.toMillis((pollingInterval * 60).toLong())

                // Clamped to at least five minutes, so a zero or tiny configured value cannot spin
                // the loop.
                delay(if (pollingIntervalMillis < minPollingIntervalMillis) minPollingIntervalMillis else pollingIntervalMillis)

                if (System.currentTimeMillis() - lastRefreshTime > minPollingIntervalMillis) {
                    refreshFeatureFlagsIfNeeded()
                }
            }
        }
        pollingTask.start()
    }

    override fun stopPolling() {
        pollingTask.cancel()
    }
    override suspend fun refreshFeatureFlagsIfNeeded() = refreshFeatureFlags()

    private suspend fun refreshFeatureFlags() {
        refreshMutex.withLock {
            // Stops callers queued on the mutex from refreshing again within five seconds of a
            // success.
            if (System.currentTimeMillis() - lastRefreshTime < TimeUnit.SECONDS.toMillis(5)) return

            withContext(Dispatchers.Main) {
                val packageName = context.packageName
                if (packageName.contains("debug") || packageName.contains("qa")) {
                    developmentToast?.cancel()

                    developmentToast = Toast.makeText(context, "Updating feature flags...", Toast.LENGTH_SHORT)
                    developmentToast?.show()
                }
            }

            if (!connectivityChecker.isAuthenticated()) {
                lastRefreshTime = 0
                return
            }

            try {
                refreshUseCase.build().timeout(30, TimeUnit.SECONDS).await()
                lastRefreshTime = System.currentTimeMillis()
            } catch (e: Throwable) {
                // Rethrows cancellation so stopPolling ends the coroutine instead of the
                // cancellation being reported as a failed update.
                if (e is CancellationException) throw e
                lastRefreshTime = 0

                val exception = Exception("Failed to update FeatureFlags: $e", e)
                CrashReporter2.d(exception)
            }
        }
    }

    companion object {
        val minPollingIntervalMillis: Long = TimeUnit.MINUTES.toMillis(5)
    }
}
