package dk.torletro.androidtv.main

import dk.soltanex.features.FeatureFlagsUpdateManager
import unnamed.RenderController
import unnamed.ResetUserDataUseCase

class SidebarFragmentManager(
    private val subscriptionsRepository: RenderController,
    private val resetUserDataUseCase: ResetUserDataUseCase,
    private val featureFlagsUpdateManager: FeatureFlagsUpdateManager
) {
    /**
     * Order matters. User data is reset and feature flags refreshed only after the new
     * subscription is selected. If any step throws, the later steps are skipped.
     */
    suspend fun switchSubscription(subscriptionId: String) {
        subscriptionsRepository.selectSubscription(subscriptionId)
        resetUserDataUseCase.execute()
        featureFlagsUpdateManager.refreshFeatureFlags()
    }
}
