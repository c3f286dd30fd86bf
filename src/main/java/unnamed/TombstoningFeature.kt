/*
 * Decides whether tombstoning is enabled by comparing a fixed app version with a version string
 * from the feature store, and publishes the answer in a StateFlow. Each refresh method recomputes
 * the check and writes the result into the flow, so the flow starts as false and changes only when
 * one of them is called.
 */
package unnamed

import dk.soltanex.features.domain.CommonFeatureConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TombstoningFeature(
    private val featureConfig: FeatureStore
) : SidebarTypeState, RouteCacheDataSource {
    /**
     * The app's version is this fixed string, not read from the installed package.
     */
    private val appVersion = "13.0.1"
    private val tombstoningEnabledState = MutableStateFlow(false)
    val tombstoningEnabledFlow = tombstoningEnabledState
    override val tombstoneFlow get() = tombstoningEnabledFlow

    override fun refreshTombstoningEnabledFlow(): StateFlow<Boolean> {
        tombstoningEnabledState.value = isTombstoningSupported()
        return tombstoningEnabledFlow
    }

    /**
     * Both isActive and isTombstoned recompute the check and update the flow as a side effect.
     */
    override fun isActive(): Boolean = refreshTombstoningEnabled()

    override fun isTombstoned(): Boolean = refreshTombstoningEnabled()

    // The state flow holds only the latest value, so there is nothing more to mark.
    override fun setFetched() = Unit

    override fun refreshTombstoningEnabled(): Boolean {
        val value = isTombstoningSupported()
        tombstoningEnabledState.value = value
        return value
    }

    private fun isTombstoningSupported(): Boolean {
        val tombstoningConfig = featureConfig.getValue(CommonFeatureConfig.TombStoningVersion)
        val app = AppVersion.AppVersionParser.parse(appVersion)
        val tombstoning = AppVersion.AppVersionParser.parse(tombstoningConfig)

        var supported = false
        // Supported only when both strings parse and app.isNewerThan(tombstoning) is false; a
        // parse failure of either leaves the result false.
        if (app != null && tombstoning != null && !app.isNewerThan(tombstoning)) {
            if (tombstoning != app) {
                app.isNewerThan(tombstoning)
            }
            supported = true
        }
        return supported
    }
}
