/*
 * Suspending source of general tips and navigation tips, each returned as a Result holding a
 * TipsDataModel or a failure.
 */
package unnamed

import dk.torletro.androidtv.tips.domain.TipsDataModel

interface TipsRepository {
    suspend fun getTipsAndTricks(): Result<TipsDataModel>

    suspend fun getNavigationTips(): Result<TipsDataModel>
}
