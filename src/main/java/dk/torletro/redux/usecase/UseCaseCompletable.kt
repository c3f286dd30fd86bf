package dk.torletro.redux.usecase

import io.reactivex.Completable

/**
 * UseCaseCompletable represents an usecase used within the interactor
 * the params default to null if none are set
 */
abstract class UseCaseCompletable<P : UseCaseCompletable.Params> {
    interface Params
    class EmptyParams : Params
    /**
     * params defaults to null, so implementations must accept a call without params.
     */
    abstract fun build(params: P? = null): Completable
}
