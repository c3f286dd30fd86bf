/*
 * Wraps a source flow so that collecting it passes every value through AppUpgradeFilterCollector,
 * which keeps only minimum-version entries.
 */
package dk.torletro.ott.leanback.main

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConfigOption
import kotlinx.coroutines.flow.Flow

class AppUpgradeFilterFlow(private val flow: Flow<Pair<ConfigOption<out Any>, Any>>) : Flow<Pair<ConfigOption<out Any>, Any>> {
    override suspend fun collect(collector: FlowCollector<Pair<ConfigOption<out Any>, Any>>) {
        flow.collect(AppUpgradeFilterCollector(collector))
    }
}
