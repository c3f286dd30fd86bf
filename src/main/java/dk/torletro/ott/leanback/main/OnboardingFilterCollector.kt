/*
 * Forwards to the wrapped collector only those pairs whose first element is
 * SmartTvFeatureConfig.NewNavigationApi, and silently drops every other config option.
 */
package dk.torletro.ott.leanback.main

import dk.ralteza.settings.features.SmartTvFeatureConfig
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ConfigOption

class OnboardingFilterCollector(private val collector: FlowCollector<Pair<ConfigOption<out Any>, Any>>) : FlowCollector<Pair<ConfigOption<out Any>, Any>> {
    override suspend fun emit(value: Pair<ConfigOption<out Any>, Any>) {
        if (value.first is SmartTvFeatureConfig.NewNavigationApi) {
            collector.emit(value)
        }
    }
}
