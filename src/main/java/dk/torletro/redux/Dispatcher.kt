package dk.torletro.redux

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

/**
 * Dispatcher pipes events to the middleware and exposes the states emitted by the store
 */
abstract class Dispatcher<E, O, S : State>(
        protected val middleware: Middleware<O, E>,
        protected val store: Store<S, out Action>,
        protected val subscribeOnScheduler: Scheduler,
        protected val observeOnScheduler: Scheduler) {
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Clears this dispatcher's subscriptions, then stops the store's reducer pipeline; actions
     * stored afterwards produce no states.
     */
    protected fun tearDown() {
        compositeDisposable.clear()
        store.tearDown()
    }
    /**
     * This is the store's BehaviorSubject, so a new subscriber gets the latest state at once.
     */
    fun stateObservable(): Observable<S> = store.stateObservable

    abstract fun dispatch(event: E)
}
