package unnamed

import org.koin.dsl.module

/**
 * The analyticsModule that LeanbackApplication starts. It holds the bindings of the classes now in the
 * build; the wiring issue hands them over to the app's definition bodies.
 */
val analyticsModule = module {
}
