/*
 * A callable that passes a progress list to the fallback client's updateProgressState as
 * NOT_IN_USE, then stores it in the repository's map.
 */
package dk.soltanex.progress

import unnamed.ContentProgressModel

class ProgressSaveAction(val repository: ProgressRepository, val userId: String) : (List<ContentProgressModel>) -> Unit {

    override fun invoke(progress: List<ContentProgressModel>) {
        repository.fallbackClient.updateProgressState(userId, progress, ProgressApiClient.ProgressState.NOT_IN_USE)
        ProgressRepository.storeProgress(repository, progress)
    }
}
