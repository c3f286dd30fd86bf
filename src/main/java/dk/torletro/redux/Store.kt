package dk.torletro.redux

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Store takes a regular reducer along with the initial state, the purpose is to produce the state and emit it to the
 * observers through store
 */
abstract class Store<S : State, A : Action>(reducer: Reducer<S, A>, private val initialState: S) {
    private val compositeDisposable = CompositeDisposable()
    private val actionsSubject = PublishSubject.create<A>()
    private val statesSubject = BehaviorSubject.create<S>()

    init {
        // scan emits initialState first, so it is published at once. Equal consecutive states are
        // skipped. An exception from reduce ends the state stream for good.
        compositeDisposable.add(actionsSubject.scan(initialState, BiFunction<S, A, S> { state, action -> reducer.reduce(state, action) }).distinctUntilChanged()
                .subscribe({ statesSubject.onNext(it) }, { statesSubject.onError(it) }))
    }

    val stateObservable: Observable<S>
        get() = statesSubject

    fun store(action: A) = actionsSubject.onNext(action)

    /**
     * Falls back to initialState when no state was published, such as after an error.
     */
    fun currentState(): S = if (statesSubject.hasValue()) statesSubject.value!! else initialState

    fun tearDown() = compositeDisposable.clear()
}
