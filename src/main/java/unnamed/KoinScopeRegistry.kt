/*
 * Registry of Koin scopes by id and qualifier, created with a root scope already registered.
 */
package unnamed

import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.scope.Scope

class KoinScopeRegistry(val koin: KoinInstance) {
    val scopesById: ConcurrentHashMap<String, Scope> = ConcurrentHashMap()
    val scopeIds: HashSet<ScopeQualifier> = HashSet()
    val rootScope: Scope = Scope(ROOT_SCOPE_QUALIFIER, "_root_", true, koin)

    /**
     * Registers the root scope in both collections, so lookups find it before any other scope is
     * added.
     */
    init {
        scopeIds.add(rootScope.scopeQualifier)
        scopesById[rootScope.id] = rootScope
    }

    companion object {
        @JvmField
        val ROOT_SCOPE_QUALIFIER = NamedQualifier("_root_")
    }
}
