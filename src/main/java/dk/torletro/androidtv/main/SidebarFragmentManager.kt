/*
 * Switches the active subscription by saving the new service id, resetting user data, then
 * refreshing feature flags, in that order within one suspend call; a step that throws stops the
 * later ones.
 */
package dk.torletro.androidtv.main

import dk.soltanex.features.FeatureFlagsUpdateManager
import unnamed.RenderController
import unnamed.ResetUserDataTVUseCase

class SidebarFragmentManager(
    private val subscriptionsRepository: RenderController,
    private val resetUserDataUseCase: ResetUserDataTVUseCase,
    private val featureFlagsUpdateManager: FeatureFlagsUpdateManager
) {
    suspend fun switchSubscription(subscriptionId: String) {
        subscriptionsRepository.saveServiceId(subscriptionId)
        resetUserDataUseCase.execute()
        featureFlagsUpdateManager.refreshFeatureFlagsIfNeeded()
    }
}
