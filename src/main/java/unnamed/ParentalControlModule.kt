package unnamed

import org.koin.dsl.module

/**
 * The parentalControlModule that LeanbackApplication starts.
 */
val parentalControlModule = module {
}
