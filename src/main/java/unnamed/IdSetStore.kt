package unnamed

class IdSetStore : IdStore {
    val state: ValueSubject<IdSetState> = ValueSubject<IdSetState>().apply { latestValue.lazySet(IdSetState(null)) }

    override fun observeIds(): HiddenObservable<IdSetState> {
        return HiddenObservable(state)
    }

    override fun addId(id: String) {
        // The new id comes first and existing ids follow. If the id was already present, it stays
        // at the front.
        val result = linkedSetOf(id)
        state.currentValue()?.ids?.let { result.addAll(it) }
        state.onNext(IdSetState(result))
    }

    override fun removeId(id: String) {
        val result = LinkedHashSet<String>()
        // With no prior set, removing publishes an empty set rather than null.
        state.currentValue()?.ids?.let {
            result.addAll(it)
            result.remove(id)
        }
        state.onNext(IdSetState(result))
    }

    override fun setIds(ids: Set<String>) {
        val value = IdSetState(ids)
        state.onNext(value)
    }
}
