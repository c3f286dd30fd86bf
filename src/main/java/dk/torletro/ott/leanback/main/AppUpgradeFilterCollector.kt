/*
 * Forwards to the wrapped collector only those pairs whose first element is
 * CommonFeatureConfig.MinimumVersionCode, and silently drops every other config option.
 */
package dk.torletro.ott.leanback.main

import dk.soltanex.features.domain.CommonFeatureConfig
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConfigOption

class AppUpgradeFilterCollector(private val collector: FlowCollector<Pair<ConfigOption<out Any>, Any>>) : FlowCollector<Pair<ConfigOption<out Any>, Any>> {
    override suspend fun emit(value: Pair<ConfigOption<out Any>, Any>) {
        if (value.first is CommonFeatureConfig.MinimumVersionCode) {
            collector.emit(value)
        }
    }
}
