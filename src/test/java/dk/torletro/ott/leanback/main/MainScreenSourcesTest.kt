/*
 * Drives TombstoningFeature and FeatureConfigUpgradeSource from a hand-made FeatureStore, whose
 * getValue returns one mutable version string and whose stateFlow is a shared flow the test emits
 * into. Changing tombstoningVersion between calls shows that the feature reads the store on each
 * call. The upgrade test emits an unrelated option first, so the value it receives shows that
 * option was passed over.
 */
package dk.torletro.ott.leanback.main

import dk.soltanex.features.domain.CommonFeatureConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ConfigOption
import unnamed.FeatureConfigUpgradeSource
import unnamed.FeatureStore
import unnamed.TombstoningFeature

/**
 * The main screen's sources: the tombstone state follows the remote TombStoningVersion
 * against the app's version 13.0.1, and the app-upgrade flow passes only MinimumVersionCode.
 */
class MainScreenSourcesTest {

    /**
     * getValue ignores which option is asked for, so every option read through this store yields
     * the version string.
     */
    private class Store(var tombstoningVersion: String) : FeatureStore {
        /**
         * The extra buffer lets the test's emits go through without waiting for the collector to
         * take each earlier value.
         */
        val changes = MutableSharedFlow<Pair<ConfigOption<out Any>, Any>>(extraBufferCapacity = 8)

        @Suppress("UNCHECKED_CAST")
        override fun <T> getValue(configOption: ConfigOption<out T>): T = tombstoningVersion as T
        override fun isEnabled(configOption: ConfigOption<Boolean>) = false
        override fun <T> setValue(configOption: ConfigOption<out T>, value: T) = Unit
        override fun getAll(): List<ConfigOption<Any>> = emptyList()
        override val stateFlow = changes
        override fun refresh() = Unit
    }

    @Test
    fun tombstonedUpToTheConfiguredVersion() {
        val store = Store("0.0.0")
        val tombstoning = TombstoningFeature(store)
        assertFalse(tombstoning.isTombstoned())

        // With the app at 13.0.1, an equal configured version counts as tombstoned, and 12.9.0
        // below it does not.
        store.tombstoningVersion = "13.0.1"
        assertTrue(tombstoning.isTombstoned())
        assertEquals(true, tombstoning.tombstoneFlow.value)

        store.tombstoningVersion = "12.9.0"
        assertFalse(tombstoning.isActive())
    }

    @Test
    fun appUpgradeFlowPassesOnlyTheMinimumVersionCode() = runBlocking {
        val store = Store("0.0.0")
        val source = FeatureConfigUpgradeSource(store)
        val received = launch {
            val upgrade = source.appUpgradeFlow.first()
            assertEquals(CommonFeatureConfig.MinimumVersionCode, upgrade.first)
            assertEquals(130000200, upgrade.second)
        }
        // yield lets the launched collector subscribe first, since a shared flow without replay
        // drops values emitted while nobody collects.
        yield()
        store.changes.emit(CommonFeatureConfig.PollingInterval to 2.0)
        store.changes.emit(CommonFeatureConfig.MinimumVersionCode to 130000200)
        received.join()
    }
}
