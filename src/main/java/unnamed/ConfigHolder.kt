/*
 * Builds the shared Koin module by applying ModuleLambdaDispatcher(16) to it.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object ConfigHolder {

    val config: Module = module { ModuleLambdaDispatcher(16).invoke(this) }
    
}
