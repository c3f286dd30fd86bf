/*
 * Keeps the current id set in a BehaviorSubject that starts with no set, so each new observer gets
 * the latest value at once and a null set is seen as empty. Every change builds and emits a new
 * set instead of changing the stored one.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import unnamed.OptionalFavorites as IdSetState

class IdSetStore : IdStore {
    val state: BehaviorSubject<IdSetState> = BehaviorSubject.createDefault(IdSetState(null))

    override fun observeIds(): Observable<Set<String>> {
        return state.hide().map { it.favorites.orEmpty() }
    }

    override fun addId(id: String) {
        // The new id is inserted first and re-adding the existing ids does not move it, so an id
        // that was already present moves to the front.
        val result = linkedSetOf(id)
        state.value?.favorites?.let { result.addAll(it) }
        state.onNext(IdSetState(result))
    }

    override fun removeId(id: String) {
        val result = LinkedHashSet<String>()
        // When there is no current set, removing still emits an empty set.
        state.value?.favorites?.let {
            result.addAll(it)
            result.remove(id)
        }
        state.onNext(IdSetState(result))
    }

    override fun setIds(ids: Set<String>) {
        state.onNext(IdSetState(ids))
    }
}
