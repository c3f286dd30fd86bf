/*
 * Registers SharedFallbacks::get twice, once bound to Fallbacks and once to FallbackClubCodes.
 */
package unnamed

val sharedFallbacks: Module = module {
    singleOf(SharedFallbacks::get).bind<Fallbacks>()
    singleOf(SharedFallbacks::get).bind<FallbackClubCodes>()
}
