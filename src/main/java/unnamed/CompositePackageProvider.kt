/*
 * Combines several fragment providers into one by forwarding each query to every provider in list
 * order and merging the answers. Fragments from all providers are appended into a single list, and
 * sub-packages are combined into a set. The whole is empty only when every provider reports empty.
 */
package unnamed

class CompositePackageProvider(
    val providers: List<FragmentProvider>,
    val debugName: String
) : CollectingFragmentProvider {
    /**
     * The assertion only runs when JVM assertions are enabled, so in normal runs a repeated
     * provider is not caught here.
     */
    init {
        // Create a set to find duplicates
        assert(providers.size == kotlin.collections.d.U0(providers).size)
    }

    override fun collectPackageFragments(fqName: Config, packageFragments: ArrayList<PackageFragment>) {
        providers.forEach { provider ->
            CoroutineProbes.collectPackageFragments(provider, fqName, packageFragments)
        }
    }

    override fun getPackageFragments(fqName: Config): List<PackageFragment> {
        // A new list is built on every call, so results from separate calls never share storage.
        val packageFragments = ArrayList<PackageFragment>()
        providers.forEach { provider ->
            CoroutineProbes.collectPackageFragments(provider, fqName, packageFragments)
        }
        return kotlin.collections.d.Q0(packageFragments)
    }

    /**
     * all() returns true for an empty provider list and stops at the first provider that is not
     * empty.
     */
    override fun isEmpty(fqName: Config): Boolean {
        return providers.all { provider ->
            CoroutineProbes.isEmpty(provider, fqName)
        }
    }

    override fun getSubPackagesOf(fqName: Config, nameFilter: (Name) -> Boolean): Collection<Config> {
        // A HashSet drops sub-packages reported by more than one provider and does not keep
        // provider order.
        val result = HashSet<Config>()
        providers.forEach { provider ->
            result.addAll(provider.getSubPackagesOf(fqName, nameFilter))
        }
        return result
    }

    override fun toString(): String {
        return debugName
    }
}
