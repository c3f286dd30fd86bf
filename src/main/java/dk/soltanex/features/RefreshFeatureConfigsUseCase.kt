package dk.soltanex.features

import io.reactivex.Completable

/** The refresh use case is the remote refresher. */
typealias RefreshFeatureConfigsUseCase = RemoteFeatureFlagsRefresher

/** One refresh as a Completable: completes on success, errors on failure. */
fun RefreshFeatureConfigsUseCase.build(): Completable = Completable.create { emitter ->
    launchRefresh(emitter)
}
