package unnamed

import org.koin.dsl.module

/**
 * The favoritesModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val favoritesModule = module {
}
