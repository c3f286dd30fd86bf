package unnamed

/**
 * A list whose contents are produced by [computation].
 */
class LazyClassifierList(storageManager: StorageFactory, computation:()-> List<Classifier>) : MemberList(storageManager,computation){

    /**
     * Always reports the list as non-empty without computing it.
     */
    override fun isEmpty(): Boolean = false
}
