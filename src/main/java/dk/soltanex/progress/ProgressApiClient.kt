package dk.soltanex.progress

import unnamed.ContentProgressModel
import kotlinx.coroutines.flow.Flow as Flow2
import io.reactivex.Single as ObservableValue

/**
 * Contract shared by the primary and fallback progress backends that ProgressRepository holds.
 */
interface ProgressApiClient {
    fun fetchProgress(
        userId: String
    ): ObservableValue<List<ContentProgressModel>>

    fun updateProgressState(
        userId: String,
        progress: List<ContentProgressModel>,
        state: ProgressState
    ): ObservableValue<Boolean>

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
