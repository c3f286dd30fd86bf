/*
 * Abstract use case building an Observable of T; params default to null.
 */
package dk.torletro.redux.usecase

import io.reactivex.Observable

abstract class UseCaseObservable<P : UseCaseObservable.Params, T> {
    interface Params

    abstract fun build(params: P? = null): Observable<T>
}
