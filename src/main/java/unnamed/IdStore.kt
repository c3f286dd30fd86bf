package unnamed

import io.reactivex.Observable

/**
 * A locally kept set of ids that can be observed and changed one id at a time or replaced whole.
 */
interface IdStore {
    fun observeIds(): Observable<Set<String>>

    fun addId(id: String)

    fun removeId(id: String)

    fun setIds(ids: Set<String>)
}
