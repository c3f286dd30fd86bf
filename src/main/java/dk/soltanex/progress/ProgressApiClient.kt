package dk.soltanex.progress

import io.reactivex.Single
import unnamed.ContentProgressModel
import kotlinx.coroutines.flow.Flow as Flow2

/**
 * Contract shared by the primary and fallback progress backends that ProgressRepository holds.
 */
interface ProgressApiClient {
    fun fetchProgress(
        userId: String
    ): Single<List<ContentProgressModel>>

    fun updateProgressState(
        userId: String,
        progress: List<ContentProgressModel>,
        state: ProgressState
    ): Single<Boolean>

    /**
     * Emits a nullable model, so collectors must handle an asset with no progress.
     */
    fun observeProgress(
        userId: String,
        assetId: String,
    ): Flow2<ContentProgressModel?>

    enum class ProgressState {
        PLAYING,
        STOPPED,
        NOT_IN_USE
    }
}
