package dk.torletro.redux

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The output from middleware should be actions which again are consumed by the reducer
 */
abstract class Middleware<S, E> {
    /**
     * Emitted actions are meant to be fed to the store's reducer.
     */
    abstract val observable: Observable<out Action>
    abstract fun onEvent(event: E): Completable

}
