/*
 * Holds a Koin module built lazily, on first access, by DiModuleInvoker's initializer.
 */
package unnamed

import org.koin.core.module.Module

object LazyHolder2 {
    @JvmField
    val lazyValue: Lazy<Module> = lazy(DiModuleInvoker.moduleInitializer())
}
