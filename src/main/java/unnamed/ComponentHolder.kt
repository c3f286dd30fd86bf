/*
 * Exposes one Koin module whose declarations come from IndexedLambda(7).
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

public object ComponentHolder {

    val instance: Module = module(moduleDeclaration = IndexedLambda(7))
}
