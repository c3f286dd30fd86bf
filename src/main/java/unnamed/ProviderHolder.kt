/*
 * Exposes one shared Koin module, built from DefaultModuleQualifiers, as a static field.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

object ProviderHolder {
  @JvmField
  val DEFAULT_PROVIDER: Module = module(moduleDeclaration = DefaultModuleQualifiers(8))
}
