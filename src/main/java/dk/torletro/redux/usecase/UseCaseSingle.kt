/*
 * Abstract use case building a Single of T; params default to null.
 */
package dk.torletro.redux.usecase

import io.reactivex.Single

abstract class UseCaseSingle<P : UseCaseSingle.Params, T> {
    interface Params

    abstract fun build(params: P? = null): Single<T>
}
