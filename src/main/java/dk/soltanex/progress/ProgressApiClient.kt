/*
 * Declares the contract for progress backends: a one-shot fetch of a user's progress, a state push
 * that returns a success flag, and a flow that follows one asset.
 */
package dk.soltanex.progress

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import unnamed.ContentProgressModel

interface ProgressApiClient {
    fun fetchProgress(
        userId: String
    ): Single<List<ContentProgressModel>>

    fun updateProgressState(
        userId: String,
        progress: List<ContentProgressModel>,
        state: ProgressState
    ): Single<Boolean>

    fun observeProgress(
        userId: String,
        assetId: String,
    ): Flow<ContentProgressModel?>

    enum class ProgressState {
        PLAYING,
        STOPPED,
        NOT_IN_USE
    }
}
