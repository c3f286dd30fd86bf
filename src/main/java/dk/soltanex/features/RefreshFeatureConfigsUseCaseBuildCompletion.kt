/*
 * Bridges the suspend refreshFeatureFlags result into an Rx CompletableEmitter, completing on
 * success and on failure reporting the throwable before signalling it as the error.
 */
package dk.soltanex.features

import io.reactivex.CompletableEmitter

import unnamed.CrashReporter2

internal suspend fun RefreshFeatureConfigsUseCase.refreshAndComplete(
    completable: CompletableEmitter
) {
    refreshFeatureFlags()
        .onSuccess { completable.onComplete() }
        .onFailure { throwable ->
            CrashReporter2.e(throwable, "Failed to load remote feature flags")
            completable.onError(throwable)
        }
}
