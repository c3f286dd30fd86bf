package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The remote feature-config options the main screen acts on: the minimum app version code
 * (appUpgradeFlow) and the new-navigation switch that starts the onboarding (onboardingFlow).
 */
interface AppUpgradeDataSource {
    val appUpgradeFlow: Flow<Pair<ConfigOption<out Any>, Any>>

    val onboardingFlow: Flow<Pair<ConfigOption<out Any>, Any>>

    fun setFetched()
}
