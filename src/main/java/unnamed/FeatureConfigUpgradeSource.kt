package unnamed

import dk.torletro.ott.leanback.main.AppUpgradeFilterFlow
import dk.torletro.ott.leanback.main.OnboardingFilterFlow

/**
 * The main screen's app-upgrade and onboarding options, read from the feature store's changes:
 * MinimumVersionCode through AppUpgradeFilterFlow, NewNavigationApi through OnboardingFilterFlow.
 */
class FeatureConfigUpgradeSource(featureStore: FeatureStore) : AppUpgradeDataSource {
    override val appUpgradeFlow = AppUpgradeFilterFlow(featureStore.stateFlow)
    override val onboardingFlow = OnboardingFilterFlow(featureStore.stateFlow)

    // Each change is emitted once by the store, so there is nothing more to mark.
    override fun setFetched() = Unit
}
