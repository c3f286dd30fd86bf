/*
 * Computes a type's supertypes through a cache from the storage manager and exposes the default
 * list held in it. Subclasses supply the sources and the scope. They may override the fallback,
 * processing and checking hooks, whose defaults return null, return empty, pass the list through
 * or do nothing.
 */
package unnamed

abstract class SupertypeHolder(storageManager: StorageFactory) : SupertypeBase() {
    val supertypes: LazyValue<SupertypeState> = storageManager.createCache(
        SupertypeComputation(12, this),
        SupertypeRefinement(5, this)
    )

    open fun getFallbackSupertype(): KotlinType2? {
        return null
    }

    open fun getFallbackSupertypes(flag: Boolean): Collection<KotlinType2> {
        return emptyList()
    }

    /**
     * Final, so subclasses cannot bypass the cached state.
     */
    final override fun getSupertypeList(): List<KotlinType2> {
        return supertypes.invoke().defaultSupertypes
    }

    /**
     * The default passes the list through unchanged.
     */
    open fun processSupertypes(supertypes: List<KotlinType2>): List<KotlinType2> {
        return supertypes
    }

    open fun checkSupertype(type: KotlinType2) {}

    inner class SupertypeHandle : TypeConstructor {
    }

    abstract fun getSupertypeSources(): Collection<KotlinType2>

    abstract fun getSupertypeScope(): SupertypeRefiner

    class SupertypeState(val allSupertypes: Collection<KotlinType2>) {
        // Starts out as the cyclic-supertypes error type.
        var defaultSupertypes: List<KotlinType2> = listOf(ErrorTypes.cyclicSupertypesType)
    }
}
