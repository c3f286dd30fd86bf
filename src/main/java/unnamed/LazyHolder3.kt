/*
 * Holds one Koin module whose declaration is IndexedProvider(9).
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object LazyHolder3 {
    @JvmField
    val instance: Module = module(moduleDeclaration = IndexedProvider(9))
}
