/*
 * Use case that hands the recording repository a block which creates a recording for the asset and
 * then refreshes, and awaits the resulting RxJava source inside a coroutine.
 */
package unnamed

import dk.torletro.redux.usecase.UseCaseCoroutineAgnostic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await

class SaveProgramNameUseCase(
    contextInfoProvider: CoroutineDispatcher,
    val programRepository: RecordingRepository3,
) : UseCaseCoroutineAgnostic<SaveProgramNameUseCase.Params, Unit>(contextInfoProvider) {

    /**
     * runCatching turns any exception from creation, refresh or await into a failed Result instead
     * of letting execute throw.
     */
    override suspend fun execute(params: Params): Result<Unit> = runCatching {
        with(params) {
            // andThen subscribes to refresh only after createRecording completes, and await
            // suspends until the combined source finishes.
            programRepository.getOrCompute { programRepository.recordingService.createRecording(assetId).andThen(programRepository.refresh()) }.await()
        }
    }

    /**
     * Equality and hash cover both assetId and assetName, so two Params with the same id but
     * different names are unequal.
     */
    class Params(val assetId: String, val assetName: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is Params) {
                return false
            }

            if (assetId != other.assetId) {
                return false
            }

            if (assetName != other.assetName) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = assetId.hashCode()
            result = 31 * result + assetName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Params(assetId=$assetId, assetName=$assetName)"
        }
    }
}
